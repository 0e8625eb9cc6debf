/*
 * Prepares photos for the app through a few public entry points and shared public fields.
 * createImageFile checks the storage-write permission and makes a new temporary JPEG in the public
 * pictures folder. onRequestPermissionsResult stores the user's answer in pendingCapture so the
 * next createImageFile call can go ahead. loadScaledBitmap decodes a uri with sampling, scales it
 * to at most 1080 pixels on the long side and hands it to ExifRotator to fix orientation.
 * saveTempBitmap writes a finished bitmap to one fixed file in app-private storage.
 */
package app.photo;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jallavo.activities.BackgroundSettingActivity;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoCaptureActivity extends BaseActivity {

    /**
     * Set by loadScaledBitmap to the size it scaled to, before ExifRotator runs, so after a 90 or
     * 270 degree rotation the returned bitmap has these two values swapped.
     */
    public int scaledWidth, scaledHeight;
    public Uri photoUri = null;
    /**
     * Set true only by a granted answer in onRequestPermissionsResult and reset at the start of
     * every answer; while permission is still reported missing, createImageFile goes on only when
     * this is true.
     */
    public boolean pendingCapture = false;

    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_STORAGE_WRITE_ACCESS = 31;

    /**
     * Returns null while WRITE_EXTERNAL_STORAGE is not granted on API 23+ and no granted answer is
     * recorded, so callers must handle null.
     */
    public final File createImageFile() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int permission = ContextCompat.checkSelfPermission(this, perms[0]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{perms[0]}, PERMISSION_STORAGE_WRITE_ACCESS);
                // The permission answer arrives later through onRequestPermissionsResult, so this
                // call returns null and the user must start the capture again after granting.
                if (!pendingCapture) {
                    return null;
                }
            }
        }
        //Get the public pictures directory for this app's images.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MagicDrawingArt");
        //Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the folder cannot be made, createTempFile below throws IOException to the caller.
            mediaStorageDir.mkdirs();
        }
        // createTempFile adds a unique part between prefix and suffix, so repeated captures do not
        // overwrite each other.
        return File.createTempFile("capture", ".jpg", mediaStorageDir);
    }

    public final Bitmap decodeSampledBitmap(Uri selectedImage)
            throws IOException {
        Log.d("SketcherDrawing", "decodeUri: " + selectedImage);
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header to fill outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        // Each pass opens a fresh stream because the bounds decode has already consumed the first
        // one.
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Find the scale value from the larger side.
        final int REQUIRED_SIZE = 1080;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        if (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
            // Scale is the long side divided by 1080, rounded: 4000x3000 gives 3.70, so 4 and a
            // decode near 1000x750; 1500x1000 gives 1.39, so 1, and the full image is decoded for
            // loadScaledBitmap to shrink.
            scale = (int) Math.round((height_tmp < width_tmp ? width_tmp
                    : height_tmp)
                    / ((float) REQUIRED_SIZE));
        }
        // Decode with inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, options);
        }

    }

    /**
     * Returns null after logging when the uri cannot be opened or read; otherwise returns the
     * scaled bitmap after ExifRotator has oriented it.
     */
    public final Bitmap loadScaledBitmap(Uri selectedImage) {
        try {
            Bitmap bitmap = decodeSampledBitmap(selectedImage);
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            final int IMAGE_MAX_SIZE = 1080;
            boolean needsDispose = false;
            if (originWidth > IMAGE_MAX_SIZE || originHeight > IMAGE_MAX_SIZE) {
                // Resize large image
                if (originWidth > originHeight) {
                    // Landscape pins the width to 1080 and keeps the aspect ratio: 1500x1000 gives
                    // a height of 1000*1080/1500 = 720.
                    scaledHeight = (int) ((float) originHeight * IMAGE_MAX_SIZE / originWidth);
                    scaledWidth = IMAGE_MAX_SIZE;
                }
                else {
                    // Portrait and square images pin the height to 1080 instead.
                    scaledWidth = (int) ((float) originWidth * IMAGE_MAX_SIZE / originHeight);
                    scaledHeight = IMAGE_MAX_SIZE;
                }
                needsDispose = true;
            }
            else {
                // Don't resize tiny images
                scaledHeight = originHeight;
                scaledWidth = originWidth;
            }

            // Create scaled bitmap
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    scaledWidth, scaledHeight, true);
            // The decoded bitmap is recycled only when it was resized, because at equal size
            // createScaledBitmap can return the same object, which must stay alive.
            if (needsDispose) {
                bitmap.recycle();
            }

            // Fix orientation
            return ExifRotator.rotateBitmapByExif((BackgroundSettingActivity) this, selectedImage, scaledBitmap);

        } catch (IOException e) {
            // Unable to open bitmap
            Log.d("SketcherDrawing", "Unexpected exception: " + e.toString());
        }

        return null;
    }

    /**
     * Skips null and already recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final void saveTempBitmap(Bitmap finalBitmap) {
        ContextWrapper cw = new ContextWrapper(this);
        // getDir creates the private directory if needed; the fixed file name means each call
        // overwrites the previous sketch.
        File directory = cw.getDir("myTempMagic", MODE_PRIVATE);
        // Create temp Image
        File file = new File(directory, "my_sketch_drawing" + ".jpg");

        FileOutputStream fos = null;
        try {
            // Written as JPEG at quality 100; a failure is only printed, so the caller gets no
            // signal.
            fos = new FileOutputStream(file);

            // Use the compress method on the BitMap object to write image to the OutputStream
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method called when receiving permission's answer
     * if user press 'Allow', ask the user to capture again.
     * else, show toast to notify user about insufficient permission
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Cleared first, so any request code other than this one leaves capture blocked.
        pendingCapture = false;

        switch (requestCode) {
            case PERMISSION_STORAGE_WRITE_ACCESS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Toast.makeText(getApplicationContext(), "Permission granted, click again to capture photo",
                            Toast.LENGTH_SHORT).show();
                    // Lets the next createImageFile call get past the permission check.
                    pendingCapture = true;
                } else {
                    // permission denied
                    Toast.makeText(getApplicationContext(), "You must allow permission write external storage to your mobile device to use this function!",
                            Toast.LENGTH_SHORT).show();
                    pendingCapture = false;
                }
                break;
        }
    }
}
