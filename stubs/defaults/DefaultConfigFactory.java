package defaults;

/** Stand-in for the ads SDK's default-configuration factory and its single instance. */
public class DefaultConfigFactory {
    /** Holds the instance. */
    public static final class Holder {
        public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();
    }
}
