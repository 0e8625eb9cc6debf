/*
 * Receives calls from the page's script and turns a Base64-encoded image from the page into a
 * saved or shared PNG. Both entry points decode the string, capture the ImageView's drawing cache,
 * stretch the decoded image over it with drawOverlay, and write the result through ImageSaver.
 * Saving writes a timestamped file to ImageSaver's save directory and reports the outcome in a
 * toast. Sharing writes a fixed tmp.png into a hidden folder, then opens an ACTION_SEND chooser
 * whose stream points at the file ImageSaver last wrote.
 */
package com.jallavo.abstractflowers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.ImageSaver;

/**
 * Class used to handle calls made from JavaScript
 */
public class AndroidHelper {
    public final ImageView imageView;

    public final Context context;
    public final ImageSaver imageStorage;

    /**
     * Each instance builds its own ImageSaver. The imageView's drawing cache becomes the
     * base of every saved or shared image.
     */
    public AndroidHelper(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        imageStorage = new ImageSaver(context);
    }

    @JavascriptInterface
    public void saveImageFile(String content) {

        String message;
            // decodeByteArray returns null when the bytes do not form an image, and that null
            // sends the method to the failure message below.
            byte[] decodedString = Base64.decode(content, Base64.DEFAULT);
            Bitmap backgroundBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        Bitmap bm;
        // get bitmap
        imageView.setDrawingCacheEnabled(true);
        imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            bm = imageView.getDrawingCache();
            if (bm != null & backgroundBitmap != null) {
                drawOverlay(bm, backgroundBitmap);
                try {
                    // The pattern gives two-digit year, month and day, an underscore, then hour,
                    // minute and second, so two saves within one second get the same name.
                    String fileName = new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
                    imageStorage.writeImage(ImageSaver.getSaveDirectory(), fileName + ".png", bm, true);
                } catch (Exception e) {
                    Toast.makeText(imageStorage.context, "Save file error.Please report to dev by email!",
                            Toast.LENGTH_LONG).show();
                }
                // Dropping the cache makes the next capture rebuild it from the view, so the
                // overlay drawn into this bitmap does not carry into the next save or share.
                imageView.destroyDrawingCache();
                imageView.setDrawingCacheEnabled(false);

                message = "Saved file successful!";
            } else {
                message = "Failed to save image!";
            }

        showToast(message);
    }

    @JavascriptInterface
    public void shareImageFile(String content) {
        byte[] decodedString = Base64.decode(content, Base64.DEFAULT);
        Bitmap backgroundBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        Bitmap bm;
        // get bitmap
        imageView.setDrawingCacheEnabled(true);
        imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        bm = imageView.getDrawingCache();
        if (bm != null & backgroundBitmap != null) {
            drawOverlay(bm, backgroundBitmap);

            // Before Android 10 the folder sits on shared external storage; from Android 10 on, it
            // sits in the app's private files directory.
            String folder = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                    Environment.getExternalStorageDirectory().toString() :
                    imageStorage.context.getFilesDir().toString();
            File parentDir = new File(folder + "/Glow_Doodle" + "/.tmp");
            parentDir.mkdirs();
            // The intent below reads imageStorage.lastSavedUri, so this save must run first and set it.
            imageStorage.writeImage(parentDir.toString(), "tmp.png", bm, true);
            // As after a save, the cache that now carries the overlay is dropped.
            imageView.destroyDrawingCache();
            imageView.setDrawingCacheEnabled(false);
        } else {
            showToast("Failed to save image!");
            return;
        }

        Context storageContext = imageStorage.context;
        Intent share = new Intent(Intent.ACTION_SEND);
        String shareMessage = imageStorage.shareMessage;
        share.putExtra(Intent.EXTRA_TEXT,
                shareMessage + "Download: https://market.android.com/details?id=" + imageStorage.packageName);
        share.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
        share.setType("image/png");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, imageStorage.lastSavedUri);
        } else {
            // Share through the FileProvider on API 24+
            File sharedFile = new File(imageStorage.lastSavedUri.getPath());
            share.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(storageContext.getApplicationContext(), sharedFile,
                    storageContext.getApplicationContext().getPackageName() + ".provider"));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        storageContext.startActivity(Intent.createChooser(share, imageStorage.chooserTitle));
    }

    /**
     * Scales the whole overlay to bm's full size and draws onto bm itself, so bm is changed in
     * place. With a null paint the default alpha blending applies, so transparent parts of the
     * overlay let the background show. Example: a 540x960 overlay on a 1080x1920 cache is drawn at
     * twice its size.
     */
    public static void drawOverlay(Bitmap bm, Bitmap overlay) {
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()),
                // framebuffer bounds
                new Rect(0, 0, bm.getWidth(), bm.getHeight()), null);
    }

    public void showToast(final String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
