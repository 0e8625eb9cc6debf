package app.photo;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.jallavo.activities.BackgroundSettingActivity;

import exif.ExifOrientationReader;

import java.io.InputStream;

public final class ExifRotator {

    /**
     * Rotates or flips a bitmap by the EXIF orientation read from what the uri points at,
     * falling back to the content resolver's orientation column when it is undefined.
     *
     * @param bitmap   - source bitmap to be rotated, recycled if a new bitmap is made
     * @param imageUri - uri of photo source
     * @param activity - current activity
     * @return - resulting bitmap
     */
    public static Bitmap rotateBitmapByExif(BackgroundSettingActivity activity, Uri imageUri, Bitmap bitmap) {
        // The uri's own stream is read, so content (gallery) and file (camera) uris both work. If it
        // can't be read, the exception is swallowed and the bitmap is returned with an identity
        // matrix.
        Matrix matrix = new Matrix();

        try (InputStream stream = activity.getContentResolver().openInputStream(imageUri)) {
            ExifInterface exif = new ExifInterface(stream);
            // A missing tag reads as NORMAL, so the UNDEFINED branch runs only for an explicit 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    matrix.setRotate(180);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    matrix.setRotate(90);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    // -90 is the same as 270 clockwise.
                    matrix.setRotate(-90);
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                    matrix.setScale(-1, 1);
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    // A 180-degree rotation followed by a horizontal mirror equals a vertical
                    // flip.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                }
                case ExifInterface.ORIENTATION_UNDEFINED: {
                    // Falls back to the content resolver's orientation column. An angle of 0 there
                    // is checked again against the stream's own EXIF data.
                    Cursor cursor = activity.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int angle;
                                angle = cursor.getInt(0);
                                if (angle == 0) {
                                    InputStream in = activity.getContentResolver().openInputStream(imageUri);
                                    angle = ExifOrientationReader.readRotation(in);
                                }
                                // The matrix is still identity here, so postRotate acts like
                                // setRotate.
                                matrix.postRotate(angle);
                            }
                        }
                        finally {
                            cursor.close();
                        }
                    }

                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // createBitmap may hand back the source itself, so recycling only a different object keeps
        // the result valid.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != rotatedBitmap)
            bitmap.recycle();

        return rotatedBitmap;
    }
}
