package app.gms;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Options object with no settings: equality and hashing ignore every field, so any two NoOptions
 * are equal and share one hash.
 */
public final class NoOptions implements Api.ApiOptions {
    public static final NoOptions instance = new NoOptions();

    public final int hashCode() {
        // The hash is built from constants only, so it is the same for every instance, as equals
        // requires.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NoOptions)) {
            return false;
        }
        NoOptions noOptions = (NoOptions) other;
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }
}
