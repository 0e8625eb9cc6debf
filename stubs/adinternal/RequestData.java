package adinternal;

/** Stand-in for the ads SDK's internal request data (type only). */
public class RequestData {
}
