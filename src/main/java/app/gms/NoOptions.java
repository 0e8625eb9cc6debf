package app.gms;

import clientapi.ClientApi;
import clientcommon.ObjectChecks;

import java.util.Arrays;

public final class NoOptions implements ClientApi.Options {
    public static final NoOptions instance = new NoOptions();

    public final int hashCode() {
        // The hash comes from a fixed array, so every instance hashes the same.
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
        // Each comparison is null against null, so the result never depends on either instance.
        return ObjectChecks.equal(null, null) && ObjectChecks.equal(null, null) && ObjectChecks.equal(null, null) && ObjectChecks.equal(null, null) && ObjectChecks.equal(null, null);
    }
}
