package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

/**
 * Runs on the GL thread: sets the background photo ("" for the default texture). The renderer uploads it as
 * texture 0 when its surface is (re)created, which follows the return from the photo picker.
 */
public final class LoadImageEvent implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final String path;

    public LoadImageEvent(ZFirePathGLSurfaceView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        view.renderer.imagePath = path;
    }
}
