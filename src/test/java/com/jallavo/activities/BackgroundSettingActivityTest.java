/*
 * Drives the background settings screen under Robolectric the way a user reaches it, through
 * StartActivity's button, and checks what each choice leaves behind: a picked colour, a gallery
 * photo or a camera photo. Helpers build green JPEGs, some tagged with an EXIF rotation, and feed
 * them back as activity results through content Uris. The saved background is read from the app's
 * private directory. Several tests then open the flower screen from StartActivity to check that
 * the stored choice shows behind the flowers. The last test checks the EXIF reader on its own.
 */
package com.jallavo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jallavo.abstractflowers.AbstractFlowerActivity;
import com.jallavo.abstractflowers.AbstractFlowerActivityTest;
import com.jallavo.abstractflowers.AndroidHelper;
import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import exif.ExifOrientationReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundSettingActivityTest {

    /**
     * Clicks the given StartActivity button, takes the intent that click started and builds the
     * target screen from it with full setup, so the screen receives whatever StartActivity put
     * into that intent.
     */
    private static <T extends Activity> T openFromStart(int buttonId, Class<T> screen) {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(screen, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /**
     * A solid green bitmap of the given size compressed at quality 90; the encoded bytes carry no
     * EXIF orientation, which the zero-rotation check at the end of the last test relies on.
     */
    static byte[] jpeg(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A green JPEG whose EXIF orientation says: turn by 90 degrees. */
    static byte[] turnedJpeg(int width, int height) throws Exception {
        // ExifInterface edits a file rather than a byte array, so the JPEG goes through a temp
        // file and is read back only after saveAttributes has rewritten it.
        File file = File.createTempFile("turned", ".jpg");
        Files.write(file.toPath(), jpeg(width, height));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }

    /** Picks the photo from the gallery: the gallery answers with a content Uri. */
    static void pickFromGallery(BackgroundSettingActivity activity, byte[] bytes) {
        activity.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery button starts a chooser; the actual GET_CONTENT request is the intent
        // wrapped inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The stream supplier makes the shadow content resolver serve the given bytes for this
        // Uri, and it is registered before the result is delivered because the saved file is
        // checked right after receiveResult returns.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Chooses the colour rgb(200, 100, 50) in the picker and returns it. */
    static int pickColour(BackgroundSettingActivity activity) {
        activity.colorPickerButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view wraps one layout whose children 1 to 3 take the red, green and
        // blue values; child 0 is skipped.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        int[] rgb = {200, 100, 50};
        for (int i = 0; i < 3; i++) ((SeekBar) sliders.getChildAt(i + 1)).setProgress(rgb[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper, so the colour is applied and
        // the activity is finishing before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return Color.rgb(200, 100, 50);
    }

    private static Bitmap savedBackground(Activity activity) throws Exception {
        // The screen stores its background as my_sketch_drawing.jpg in the private myTempMagic
        // directory.
        return AbstractFlowerActivityTest.decode(
                new File(activity.getDir("myTempMagic", Activity.MODE_PRIVATE), "my_sketch_drawing.jpg"));
    }

    @Test
    public void chosenColourIsStoredAndShowsBehindTheFlowers() {
        BackgroundSettingActivity activity = openFromStart(R.id.btn_open_background, BackgroundSettingActivity.class);
        int colour = pickColour(activity);
        assertEquals(colour, ((ColorDrawable) activity.colorPreview.getBackground()).getColor());
        // Mode 1 is what a colour choice stores; the photo tests expect mode 3.
        assertEquals(1, activity.prefs.getInt("BACKGROUND_MODE", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A separate flower activity is built, so this checks that the stored choice carries over
        // to the next screen.
        AbstractFlowerActivity flowers = openFromStart(R.id.btn_open_abstract_flowers, AbstractFlowerActivity.class);
        assertEquals(colour, ((ColorDrawable) flowers.background.getBackground()).getColor());
    }

    @Test
    public void galleryPhotoIsScaledTo1080TurnedByItsExifOrientationAndSaved() throws Exception {
        BackgroundSettingActivity activity = openFromStart(R.id.btn_open_background, BackgroundSettingActivity.class);
        pickFromGallery(activity, turnedJpeg(2400, 1600));

        Bitmap saved = savedBackground(activity);
        // 2400x1600 turned by 90 degrees is 1600x2400; scaled so the longer side is 1080 it
        // becomes 720x1080.
        assertEquals(720, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        assertEquals(3, activity.prefs.getInt("BACKGROUND_MODE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenPhotoShowsBehindTheFlowersAndInTheirSavedImageUntilAColourIsChosen() throws Exception {
        BackgroundSettingActivity activity = openFromStart(R.id.btn_open_background, BackgroundSettingActivity.class);
        pickFromGallery(activity, jpeg(400, 300));
        AbstractFlowerActivity flowers = openFromStart(R.id.btn_open_abstract_flowers, AbstractFlowerActivity.class);
        AndroidHelper helper = (AndroidHelper) shadowOf(flowers.webView).getJavascriptInterface("AndroidHelper");
        // The page image is saved through the JavaScript bridge the flower screen registers as
        // AndroidHelper, and the saved file must show the page image over the chosen photo.
        helper.saveImageFile(AbstractFlowerActivityTest.pageImage());
        Bitmap saved = AbstractFlowerActivityTest.decode(new File(helper.imageStorage.lastSavedPath));
        // The left quarter comes from the page image, the right quarter from the green photo; JPEG
        // rounding is why the photo pixel is checked within margins instead of for equality.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        int photo = saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2);
        assertTrue(Color.green(photo) > 240 && Color.red(photo) < 16 && Color.blue(photo) < 16);

        // Choosing a colour afterwards must drop the photo: the next flower screen has no bitmap
        // in its background view and shows the colour instead.
        int colour = pickColour(openFromStart(R.id.btn_open_background, BackgroundSettingActivity.class));
        flowers = openFromStart(R.id.btn_open_abstract_flowers, AbstractFlowerActivity.class);
        assertNull(((BitmapDrawable) flowers.background.getDrawable()).getBitmap());
        assertEquals(colour, ((ColorDrawable) flowers.background.getBackground()).getColor());
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifOrientation() throws Exception {
        // Storage is granted and ACTION_IMAGE_CAPTURE is made to resolve to an activity, so the
        // camera button goes on to start a capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        BackgroundSettingActivity activity = openFromStart(R.id.btn_open_background, BackgroundSettingActivity.class);
        activity.cameraButton.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera app writes through the Uri it was given
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(turnedJpeg(2160, 1440));
        }
        // The camera answers with no data intent, so the photo must be read from the EXTRA_OUTPUT
        // Uri; 2160x1440 turned is 1440x2160 and scales to 720x1080.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Bitmap saved = savedBackground(activity);
        assertEquals(720, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        assertEquals(3, activity.prefs.getInt("BACKGROUND_MODE", 0));
    }

    @Test
    public void exifOrientationGivesTheClockwiseRotation() throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        // Each pair is an EXIF orientation tag and the clockwise degrees readRotation must return
        // for it.
        int[][] cases = {{ExifInterface.ORIENTATION_NORMAL, 0}, {ExifInterface.ORIENTATION_ROTATE_90, 90},
                {ExifInterface.ORIENTATION_ROTATE_180, 180}, {ExifInterface.ORIENTATION_ROTATE_270, 270}};
        for (int[] c : cases) {
            // The file is rewritten from a plain JPEG each round so only the current tag is
            // present.
            Files.write(file.toPath(), jpeg(8, 8));
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            assertEquals(c[1], ExifOrientationReader.readRotation(new ByteArrayInputStream(Files.readAllBytes(file.toPath()))));
        }
        // A JPEG with no EXIF block counts as no rotation.
        assertEquals(0, ExifOrientationReader.readRotation(new ByteArrayInputStream(jpeg(8, 8))));
    }
}
