package recorder;

import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.util.Log;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.ImageSaver;

/** A posted task of the app's screens, chosen by kind. Kind 2: SaveAsVideoActivity starts recording its replay. */
public final class StartRecordingTask implements Runnable {
    public final int kind;
    public final Object target;

    public StartRecordingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            startRecording((SaveAsVideoActivity) target);
        }
    }

    /**
     * The video settings (default SharedPreferences, as the settings screen writes them) give the format, encoder,
     * short side, frame rate, bit rate and watermark. The file goes to the app's folder, named by the time.
     */
    private static void startRecording(SaveAsVideoActivity activity) {
        SharedPreferences prefs = activity.preferences;
        int format = Integer.parseInt(prefs.getString("key_output_format", "2"));
        int encoder = Integer.parseInt(prefs.getString("key_video_encoder", "2"));
        // WebM holds VP8 only among the encoders MediaRecorder offers
        if (format == MediaRecorder.OutputFormat.WEBM) {
            encoder = MediaRecorder.VideoEncoder.VP8;
        }
        String extension = format == MediaRecorder.OutputFormat.THREE_GPP ? ".3gp"
                : format == MediaRecorder.OutputFormat.WEBM ? ".webm" : ".mp4";
        String name = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
        activity.outputFile = new File(new ImageSaver(activity).resolveFilesPath(""), name + extension);
        try {
            VideoRecorder recorder = new VideoRecorder();
            activity.recorder = recorder;
            recorder.setOnErrorListener(activity.errorListener);
            recorder.configure(activity.renderer, format, encoder,
                    Integer.parseInt(prefs.getString("key_video_resolution", "720")),
                    Integer.parseInt(prefs.getString("key_video_fps", "30")),
                    Integer.parseInt(prefs.getString("key_video_bitrate", "4000000")));
            recorder.setOutputFile(activity.outputFile.getPath());
            recorder.prepare();
            recorder.record(prefs.getBoolean("key_enable_watermark", true) ? activity.getString(R.string.app_name) : null);
        } catch (Exception e) {
            Log.e("Glow_VideoRecorder", "start failed", e);
        }
    }
}
