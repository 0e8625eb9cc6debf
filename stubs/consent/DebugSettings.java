package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for UMP's ConsentDebugSettings. */
public class DebugSettings {
    /** Its builder. */
    public static class Builder {
        public int debugGeography;
        public final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public DebugSettings build() {
            return new DebugSettings();
        }
    }
}
