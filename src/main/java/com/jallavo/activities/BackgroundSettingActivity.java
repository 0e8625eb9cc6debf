/*
 * Lets the user choose the drawing screen's background as a solid color, a gallery picture or a
 * camera photo, and stores the choice in the preferences file that AbstractFlowerActivity reads. A
 * chosen color sets BACKGROUND_MODE to 1, stores BACKGROUND_COLOR and closes the screen. Gallery
 * and camera requests return through onActivityResult with codes 11 and 12. There the picked image
 * is scaled and written as the temp bitmap by the PhotoCaptureActivity base, and BACKGROUND_MODE
 * becomes 3 before the screen closes. The drawing screen applies the change in its onResume.
 */
package com.jallavo.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.jallavo.glowkaleidoscope.R;

import colorpicker.ColorPickerDialog;

import app.photo.PhotoCaptureActivity;

import java.io.File;
import java.io.IOException;

public class BackgroundSettingActivity extends PhotoCaptureActivity implements View.OnClickListener {

    public SharedPreferences prefs;

    /**
     * Sent back only when a color is chosen; photo results finish without setting a result.
     */
    public Intent resultIntent;
    public int backgroundColor;

    public ImageButton colorPreview;
    public Button colorPickerButton;
    public ScrollView scrollView;
    public ImageButton galleryButton, cameraButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_setting);

        prefs = getSharedPreferences("MyMagicDrawingArt", MODE_PRIVATE);
        // Falls back to black when no color has been stored, the same default the drawing screen
        // uses.
        backgroundColor = prefs.getInt("BACKGROUND_COLOR", Color.BLACK);

        // Find the views
        colorPreview = findViewById(R.id.imgColorPicker);
        colorPickerButton = findViewById(R.id.btnColorPicker);
        scrollView = findViewById(R.id.scrollView);
        galleryButton = findViewById(R.id.ibGallery);
        cameraButton = findViewById(R.id.ibCamera);
        colorPreview.setBackgroundColor(backgroundColor);
        // Set button's onClickListener
        colorPickerButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        // Instantiate a new intent to store our results
        resultIntent = new Intent();

        // Opens the options list scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        try {
            // getSupportActionBar returns null when the theme has no action bar. The catch lets
            // setup finish, and only the up arrow is lost.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            Log.e("SketcherDrawing", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;

        // A camera result carries no data Uri because the photo was written to the EXTRA_OUTPUT
        // location, so the photoUri stored before launch is used instead.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            uri = photoUri;
            Log.d("SketcherDrawing", "" + photoUri);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // A gallery pick without a data Uri, or any cancel or unknown code, returns without
            // changing the stored background.
            if (data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                return;
            }

        } else {
            return;
        }
        // The bitmap is written to the temp file before it is recycled, and the mode becomes 3
        // after that write, so the drawing screen's next resume loads the new photo.
        Bitmap bmp = loadScaledBitmap(uri);
        saveTempBitmap(bmp);
        recycleBitmap(bmp);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BACKGROUND_MODE", 3);
        editor.apply();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == colorPickerButton) {
            // Reread from preferences so the dialog opens on the last stored color rather than the
            // value read in onCreate.
            backgroundColor = prefs.getInt("BACKGROUND_COLOR", Color.BLACK);

            ColorPickerDialog colorPicker = new ColorPickerDialog(BackgroundSettingActivity.this, backgroundColor,
                    new ColorPickerDialog.ColorPickerListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onColorSelected(int color) {
                            // Show the chosen color and store it as background
                            colorPreview.setBackgroundColor(color);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Mode 1 tells the drawing screen to show this color instead of any
                            // saved photo; the photo file itself is left in place.
                            editor.putInt("BACKGROUND_MODE", 1);
                            editor.putInt("BACKGROUND_COLOR", color);
                            editor.apply();
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    });

            // Show the color picker dialog
            colorPicker.dialog.show();
        } else if (v == galleryButton) {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Code 11 marks a gallery pick in onActivityResult, and the chooser offers any app
            // that supplies images.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    11);
        } else if (v == cameraButton) {
            File imageFile;
            try {
                // createImageFile comes from the base class. A null result or an exception stops
                // here, so the camera is never started without a target file.
                imageFile = createImageFile();
                if (imageFile == null) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a field so onActivityResult can read it after the camera returns. A content
            // Uri of the app's provider, since a file Uri may not be handed to another app.
            photoUri = FileProvider.getUriForFile(this, imageFile, getPackageName() + ".provider");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // resolveActivity returns null when no camera app can handle the intent; then nothing
            // is launched and no result arrives.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(cameraIntent, 12);
            }
        }
    }
}
