package b3;

/** Stand-in for the ads SDK's AdRequest (recovered name), built from its Builder {@link a_2}. */
public class e {
    public adinternal.RequestData requestData;

    public e(a_2 builder) {
    }

    /** The request builder. */
    public static class a_2 {
    }
}
