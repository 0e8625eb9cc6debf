package sketchad;

import com.jallavo.sketch.EasySketchActivity;

/** The sketch screen's callback for a shown interstitial. */
public final class AdShowCallback {
    public final EasySketchActivity activity;

    public AdShowCallback(EasySketchActivity activity) {
        this.activity = activity;
    }
}
