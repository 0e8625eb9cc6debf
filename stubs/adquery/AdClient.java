package adquery;

/** Stand-in for the ads SDK's QueryInfo client (type only). */
public class AdClient {
}
