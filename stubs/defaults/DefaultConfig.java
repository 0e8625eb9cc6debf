package defaults;

/** Stand-in for the ads SDK's default configuration (type only). */
public class DefaultConfig {
}
