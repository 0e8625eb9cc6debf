package clientcommon;

/** Stand-in for play-services-base's ClientSettings. */
public class ClientSettings {
}
