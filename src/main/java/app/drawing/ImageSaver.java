/*
 * Saves a bitmap as a JPEG in a public pictures folder and builds share intents for the saved
 * file. saveBitmap names the file by the current time to the second and writes it at quality 100.
 * It then asks the media scanner to index it and toasts the folder path. It always recycles the
 * bitmap, so callers must not use it afterwards.
 */
package app.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageSaver {
    public static File saveBitmap(Activity activity, Bitmap bitmap) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String timestamp = dateFormat.format(now);
        String imageFileName = "IMG_" + timestamp + ".jpg";
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(externalDir, "LiveGlowDrawingArt");
        // mkdirs also returns false when the folder already exists, so this message shows on every
        // save after the first and does not by itself mean the write will fail.
        if (!dir.mkdirs()) {
            Log.e("MagicTag", "Directory not created");
        }

        File file = new File(dir, imageFileName);
        // Two saves within the same second produce the same name, so the older file is replaced.
        if (file.exists()) {
            file.delete();
        }

        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
                StringBuilder sb = new StringBuilder("Your image was saved ");
                File externalDir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File d = new File(externalDir2, "LiveGlowDrawingArt");
                if (!d.mkdirs()) {
                    Log.e("MagicTag", "Directory not created");
                }

                Toast.makeText(activity, sb.append(d.getAbsolutePath()).toString(), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                // After a write failure the exception text is shown, and the file object is still
                // returned even though it may be empty or absent.
                Toast.makeText(activity, "Exception occur: " + ex.toString(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }

        }

        return file;
    }

    public static Intent createShareIntent(File mediaFile, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.setType("image/*");
        Uri uri;
        // From N on, the URI comes from FileProvider and the receiving app is granted read access;
        // earlier versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, mediaFile, context.getPackageName() + ".provider");
        } else {
            uri = Uri.fromFile(mediaFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;
    }
}
