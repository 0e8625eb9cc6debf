package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for UMP's ConsentDebugSettings. */
public class ConsentDebugSettings {
    /** Its builder. */
    public static class Builder {
        public int debugGeography;
        public final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * Drops geography and test ids, which UMP keeps.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
