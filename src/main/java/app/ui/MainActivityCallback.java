package app.ui;

import com.jallavo.glowkaleidoscope.MainActivity;
import b3.j_2;
import l3.b_2;

/**
 * Both overrides are empty, so anything reported through l or j is ignored.
 */
public final class MainActivityCallback extends b_2 {
    public final MainActivity activity;
    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void l(Object obj) {
    }

    @Override
    public final void j(j_2 loadAdError) {
    }
}
