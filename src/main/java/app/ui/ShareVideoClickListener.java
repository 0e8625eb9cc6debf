/*
 * Opens the recorded MP4 in a viewer app, building a URI that suits the device's Android version.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

import java.io.File;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final SaveAsVideoActivity activity;
    public ShareVideoClickListener(SaveAsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File file = activity.outputFile;
        Uri videoURI = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW, videoURI);
        // File URIs handed to other apps throw FileUriExposedException from API 24, so newer
        // devices get a FileProvider content URI with read permission granted.
        if(Build.VERSION.SDK_INT <24){
            intent.putExtra(Intent.EXTRA_STREAM, videoURI);
        } else {
            videoURI = FileProvider.getUriForFile(activity.getApplicationContext(), file, activity.getApplicationContext().getPackageName() + ".provider");
            intent.putExtra(Intent.EXTRA_STREAM, videoURI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // setDataAndType replaces the URI passed to the constructor, so from API 24 the content
        // URI is the one used.
        intent.setDataAndType(videoURI, "video/mp4");
        activity.startActivity(intent);
    }
}
