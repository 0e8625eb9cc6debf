package crypto;

/** Stand-in for Tink's SecretBytes. */
public final class KeyBytes {
    public static KeyBytes copyFrom(byte[] bytes) {
        return new KeyBytes();
    }
}
