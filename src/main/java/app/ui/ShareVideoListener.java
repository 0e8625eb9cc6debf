/*
 * Actions 0 and 1 treat the target as a Dialog and dismiss it. Any other action treats it as a
 * SaveAsVideoActivity and shares that activity's outputFile as video/mp4 through a system chooser
 * titled with the app name. The share text is the app name followed by a store address built from
 * the package name.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

import java.io.File;

public final class ShareVideoListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ShareVideoListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> ((Dialog) target).dismiss();
            case 1 -> ((Dialog) target).dismiss();
            default -> {
                SaveAsVideoActivity av = (SaveAsVideoActivity) target;
                File file = av.outputFile;
                // This file Uri is used only below API 24. From API 24, a file Uri passed to
                // another app raises FileUriExposedException, hence the branch below.
                Uri uri = Uri.fromFile(file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, av.getString(R.string.app_name)
                        + "Download: https://market.android.com/details?id=" + av.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, av.getString(R.string.app_name));
                shareIntent.setType("video/mp4");

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared for the app, and the file must lie in a path that
                    // provider exposes, or getUriForFile throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(av.getApplicationContext(), file, av.getApplicationContext().getPackageName() + ".provider");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    // The grant lets the chosen app read the content Uri without holding storage
                    // permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                av.startActivity(Intent.createChooser(shareIntent, av.getString(R.string.app_name)));


            }
        }
    }
}
