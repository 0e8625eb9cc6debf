/*
 * Saves a bitmap as PNG files named from the current time. The main picture goes to a shared
 * Pictures folder; from Q an extra copy goes to app files. A square thumbnail goes to a .thb
 * folder and the points data to a .mlt folder, all under the same base name. Below Q every path is
 * a plain directory under the external storage root. From Q the main picture goes through
 * MediaStore with a relative path, and the rest goes to app-private files. lastSavedUri and
 * lastSavedPath record the latest save for callers. Write failures show toasts rather than
 * propagating.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jallavo.MyApplication;
import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class ImageSaver {

    /**
     * saveImageFile always sets this, but writeImage sets it only when setSavedImg is true. So on
     * Q and later, after saveBitmap it holds the file Uri of the private copy, not the MediaStore
     * one.
     */
    public Uri lastSavedUri;
    public String lastSavedPath;
    public final Context context;
    public final String folderName;
    public final String appName;
    public final String packageName;
    public final String shareMessage;
    public final String chooserTitle;

    public ImageSaver(Context context) {
        this.context = context;
        this.folderName = context.getResources().getString(R.string.myFolder);
        String developer = context.getString(R.string.DEVELOPER);
        this.packageName = context.getApplicationContext().getPackageName();
        this.appName = context.getString(R.string.app_name);
        this.shareMessage = String.format(context.getString(R.string.msg_share), appName);
        this.chooserTitle = context.getString(R.string.share_chooser_title);

        SharedPreferences prefs = context.getSharedPreferences("jallavo", Context.MODE_PRIVATE);

    }

    /**
     * The base name is a two-digit year, month and day, an underscore, then hour, minute and
     * second. The picture, thumbnail and .mlt file share it so they can be matched later. Any
     * exception in the body ends in a single long toast, which also skips the recycling below.
     */
    public void saveBitmap(VideoProject storage, Bitmap bitmap) {
        try {
            String fileName = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());

            // Below Q this is an absolute directory, created here. From Q it is a relative
            // MediaStore path such as Pictures/<folder>/.
            String imagePath = resolvePicturesPath("");
            saveImageFile(imagePath, fileName + ".png", bitmap);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imagePath = resolveFilesPath("");
                writeImage(imagePath, fileName + ".png", bitmap, true);
            }

            // Square thumbnail cut from the center on the shorter side, scaled to a third of it.
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For example, 1080x1920 crops rows 420 to 1499 into 1080x1080, then scales that to
            // 360x360; 1920x1080 crops columns 420 to 1499 the same way.
            int thumbSize = w / 3;
            Bitmap croppedBmp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - w) / 2, w, w);
            Bitmap scaledBmp = Bitmap.createScaledBitmap(croppedBmp, thumbSize, thumbSize, false);
            // The .thb and .mlt folders sit side by side under the same files path, and each is
            // created by resolveFilesPath.
            imagePath = resolveFilesPath(".thb");
            writeImage(imagePath, fileName + ".png", scaledBmp, false);
            imagePath = resolveFilesPath(".mlt");
            // The points are written in their own try, so a failed write still lets the thumbnail
            // bitmaps be recycled.
            try {
                storage.writePoints(imagePath, fileName + ".mlt");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the derived bitmaps are recycled; the caller's bitmap stays usable.
            croppedBmp.recycle();
            scaledBmp.recycle();

        } catch (Exception e) {
            Toast.makeText(context, "Save file error.Please report to dev by email!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The folder single saved pictures go to: public Pictures/<myFolder> below API 29, the app's own external
     * Pictures/<myFolder> from 29 (plain files in shared storage are not writable there). Created when missing.
     */
    public static String getSaveDirectory() {
        // This relies on MyApplication.instance having been set before the call.
        Context app = MyApplication.instance;
        File base = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base, app.getString(R.string.myFolder));
        dir.mkdirs();
        return dir.toString();
    }

    /**
     * The result depends on the API level: below Q it is an absolute directory that this method
     * creates, and from Q it is an uncreated relative path meant for RELATIVE_PATH. It must be
     * paired with saveImageFile, which branches the same way.
     */
    public String resolvePicturesPath(String s) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imagePath = Environment.getExternalStorageDirectory().toString();
            File dir = new File(imagePath + "/" + folderName + "/" + s);
            dir.mkdirs();
            return dir.toString();
        } else {
            return android.os.Environment.DIRECTORY_PICTURES + "/" + folderName + "/" + s;
        }
    }

    public String resolveFilesPath(String s) {
        // Below Q this is the external storage root, and from Q the internal files directory,
        // giving paths such as <filesDir>/<folder>/.thb.
        File dest = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        String imagePath = dest.toString();
        File dir = new File(imagePath + "/" + folderName + "/" + s);
        dir.mkdirs();
        return dir.toString();
    }

    /**
     * folder must be in the same form that resolvePicturesPath returns for the running API level.
     */
    public void saveImageFile(String folder, String imageName, Bitmap bmp) {
        try {
            FileOutputStream fos;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File imageFolder = new File(folder);
                imageFolder.mkdirs();
                File file = new File(folder, imageName);
                this.lastSavedUri = Uri.fromFile(file);
                this.lastSavedPath = file.toString();
                fos = new FileOutputStream(file);
            } else {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // If insert returns null, requireNonNull throws on the next line, and the catch
                // below reports it with a toast.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
                this.lastSavedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(lastSavedUri));
            }
            // try-with-resources on the existing variable closes the stream after compressing,
            // even when compress throws.
            try (fos) {
                // PNG is lossless, so the quality value 85 is ignored.
                bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
            }
        } catch (Exception e) {
            // On Q and later this branch never sets lastSavedPath, so the toast shows whatever an
            // earlier save left there.
            Toast.makeText(context, "Save image error: " + lastSavedPath, Toast.LENGTH_SHORT).show();
        }

        // The scan broadcast is sent after both success and failure; a send error is only printed.
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastSavedUri));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always writes with plain file I/O, so folder must be an absolute directory on every API
     * level. setSavedImg chooses whether this write becomes the one recorded as last saved.
     */
    public void writeImage(String folder, String imageName, Bitmap bmp, boolean setSavedImg) {
        try {
            FileOutputStream fos;
            File imageFolder = new File(folder);
            imageFolder.mkdirs();
            File file = new File(folder, imageName);
            if (setSavedImg) {
                this.lastSavedUri = Uri.fromFile(file);
                this.lastSavedPath = file.toString();
            }
            fos = new FileOutputStream(file);
            try (fos) {
                bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
            }
        } catch (Exception e) {
            String msg = "Save image error: " + lastSavedPath;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 0 when StartActivity.permissionGranted is nonzero. Otherwise it shows a long toast
     * and returns 1.
     */
    public int checkStoragePermission() {
        if (StartActivity.permissionGranted != 0) {
            return 0;
        }
        String msg = "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.";
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        return 1;
    }


}
