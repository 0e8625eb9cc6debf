package drawing;

import android.view.ViewTreeObserver;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

/** Gives the glow surface its laid-out size; touches draw only once width and height are known. */
public final class SurfaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ZFirePathGLSurfaceView view;

    public SurfaceLayoutListener(ZFirePathGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.width = view.getWidth();
        view.height = view.getHeight();
    }
}
