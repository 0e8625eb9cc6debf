package settings;

import com.google.android.gms.internal.ads.ck;

/** Stand-in for the ads SDK's flag settings singleton; every flag reads false. */
public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public final FlagStore flagValues = new FlagStore();

    /** The flag values. */
    public static final class FlagStore {
        public Object a(ck flag) {
            return Boolean.FALSE;
        }
    }
}
