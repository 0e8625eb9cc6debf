/*
 * Handles an export-dialog click. Action 0 expects a MainActivity. It writes that activity's
 * mltStorage points to tmp.mlt in its temp path, then opens SaveAsVideoActivity with the file name
 * "tmp.png" and the activity's background color as extras. Any other action expects a
 * SaveAsVideoActivity and calls setSpeed(4). Both branches finish by dismissing the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

import java.io.IOException;

public final class ExportClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int action;

    public ExportClickListener(Activity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                MainActivity ctx = (MainActivity) activity;
                try {
                    VideoProject storage = ctx.mltStorage;
                    storage.writePoints(storage.getTempPath(), "tmp.mlt");
                } catch (IOException e) {
                    // A failed write is only printed, and the video screen still opens.
                    e.printStackTrace();
                }
                Intent intent = new Intent(ctx.context, SaveAsVideoActivity.class);
                // The extras are read under the keys "fileName" and "background_color", so these
                // keys must match what SaveAsVideoActivity expects.
                intent.putExtra("fileName", "tmp.png");
                intent.putExtra("background_color", ctx.backgroundColor);
                ctx.startActivity(intent);
                dialog.dismiss();
            }
            default -> {
                SaveAsVideoActivity ctx = (SaveAsVideoActivity) activity;
                ctx.setSpeed(4);
                dialog.dismiss();
            }
        }
    }
}
