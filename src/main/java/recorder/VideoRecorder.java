package recorder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import drawing.BrushRenderer;

/**
 * The video export's recorder: Android's MediaRecorder with a surface as its video source. Once recording, it
 * draws the replayed picture (and the watermark, when there is one) into that surface at the frame rate, until
 * stop or reset.
 */
public class VideoRecorder extends MediaRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private BrushRenderer renderer;
    private String watermark;
    private int width, height, frameRate;
    private Surface surface;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // an invalid surface (the media server gone; also Robolectric's under native graphics) ends the frames
            if (!surface.isValid()) {
                return;
            }
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            canvas.save();
            canvas.scale(width / (float) renderer.bitmap.getWidth(), height / (float) renderer.bitmap.getHeight());
            renderer.draw(canvas);
            canvas.restore();
            if (watermark != null) {
                canvas.drawText(watermark, width - paint.measureText(watermark) - paint.getTextSize(), height - paint.getTextSize(), paint);
            }
            surface.unlockCanvasAndPost(canvas);
            handler.postDelayed(this, 1000 / frameRate);
        }
    };

    /**
     * Surface source, format, encoder, size, frame rate and bit rate, in the order MediaRecorder takes them. The size
     * keeps the renderer's shape with its short side at shortSide (even numbers, as encoders need).
     */
    public void configure(BrushRenderer renderer, int format, int encoder, int shortSide, int frameRate, int bitRate) {
        this.renderer = renderer;
        this.frameRate = frameRate;
        float scale = shortSide / (float) Math.min(renderer.bitmap.getWidth(), renderer.bitmap.getHeight());
        width = Math.round(renderer.bitmap.getWidth() * scale) & ~1;
        height = Math.round(renderer.bitmap.getHeight() * scale) & ~1;
        setVideoSource(VideoSource.SURFACE);
        setOutputFormat(format);
        setVideoEncoder(encoder);
        setVideoSize(width, height);
        setVideoFrameRate(frameRate);
        setVideoEncodingBitRate(bitRate);
    }

    /** Starts recording (after prepare) and the frames; watermark is the text drawn in a corner, or null. */
    public void record(String watermark) {
        this.watermark = watermark;
        paint.setColor(0x80FFFFFF);
        paint.setTextSize(height / 30f);
        start();
        surface = getSurface();
        handler.post(frame);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(frame);
        super.stop();
    }

    @Override
    public void reset() {
        handler.removeCallbacks(frame);
        super.reset();
    }
}
