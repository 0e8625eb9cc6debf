/*
 * Robolectric tests of the abstract-flowers screen, run with native graphics so bitmaps hold real
 * pixels. The screen is opened through the start screen's button, and its buttons and its
 * AndroidHelper JavaScript interface are checked. Save and share receive a base64 PNG, as the page
 * would send it, and write files that the tests decode again. Save must lay the page over the
 * background view, and it must not reuse an earlier composite.
 */
package com.jallavo.abstractflowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbstractFlowerActivityTest {

    /**
     * Goes through the real start screen: the click records the intent, which then builds the
     * activity. Idling the main looper runs work the setup posted before the tests read views.
     */
    private static AbstractFlowerActivity openFromStart() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btn_open_abstract_flowers).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        AbstractFlowerActivity activity = Robolectric.buildActivity(AbstractFlowerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A page image as the page hands it over: base64 PNG, left half red, right half transparent. */
    public static String pageImage() {
        // A 20 by 20 page: columns 0 to 9 are red and 10 to 19 stay transparent, so over a
        // background the right half shows the background.
        Bitmap page = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++) for (int y = 0; y < 20; y++) page.setPixel(x, y, Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    /** Reads the bytes first: decoding from a file descriptor needs JDK module access the test run lacks. */
    public static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The object registered on the WebView under the name the page's script calls.
     */
    private static AndroidHelper helper(AbstractFlowerActivity activity) {
        return (AndroidHelper) shadowOf(activity.webView).getJavascriptInterface("AndroidHelper");
    }

    @Test
    public void pageLoadsAndTheButtonsCallItsFunctions() throws Exception {
        AbstractFlowerActivity activity = openFromStart();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/test/m_androidtest.html", web.getLastLoadedUrl());
        // Opening both assets fails with an exception if either is absent from the test assets.
        activity.getAssets().open("test/m_androidtest.html").close();
        activity.getAssets().open("test/garden.js").close();
        // Each pair is a button id prefix and the function its click must load as a javascript:
        // URL. Draw appears twice because successive clicks give show_config, then hide_config.
        String[][] clicks = {{"draw", "show_config"}, {"draw", "hide_config"}, {"clear", "clear_garden"},
                {"save", "save_canvas"}, {"share", "share_canvas"}};
        for (String[] click : clicks) {
            int id = activity.getResources().getIdentifier(click[0] + "_btn", "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            assertEquals("javascript:" + click[1] + "()", web.getLastLoadedUrl());
        }
        // After one more draw click, settings hides the panel, loads hide_config and leaves
        // configShown false; a second settings click makes the panel visible again.
        activity.drawButton.performClick();
        activity.settingButton.performClick();
        assertEquals(View.INVISIBLE, activity.settingsLayout.getVisibility());
        assertEquals("javascript:hide_config()", web.getLastLoadedUrl());
        assertFalse(activity.configShown);
        activity.settingButton.performClick();
        assertEquals(View.VISIBLE, activity.settingsLayout.getVisibility());
    }

    @Test
    public void saveLaysThePageOverTheBackground() throws Exception {
        AbstractFlowerActivity activity = openFromStart();
        // Under the half-red page, the saved image must be red at a quarter of its width and blue
        // at three quarters, where the page is transparent. It must also be as wide as the
        // background, so the 20-pixel page is scaled up to it.
        activity.background.setBackgroundColor(Color.BLUE);
        helper(activity).saveImageFile(pageImage());
        assertEquals("Saved file successful!", ShadowToast.getTextOfLatestToast());
        Bitmap saved = decode(new File(helper(activity).imageStorage.lastSavedPath));
        assertEquals(activity.background.getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
    }

    @Test
    public void aSaveAfterAShareStartsFromTheBackgroundAgain() throws Exception {
        // a background that no window redraws in between, so only the helper drops its cache
        ImageView background = new ImageView(openFromStart());
        // Laying out at 40 by 40 gives the view a size without attaching it to a window.
        background.layout(0, 0, 40, 40);
        background.setBackgroundColor(Color.BLUE);
        AndroidHelper helper = new AndroidHelper(background.getContext(), background);
        // Share first, then save a fully transparent page: if the shared composite were reused,
        // the left quarter would come out red instead of the background's blue.
        helper.shareImageFile(pageImage());
        ByteArrayOutputStream clear = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, clear);
        helper.saveImageFile(Base64.encodeToString(clear.toByteArray(), Base64.DEFAULT));
        Bitmap saved = decode(new File(helper.imageStorage.lastSavedPath));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
    }

    @Test
    public void shareSendsTheImageJustWritten() throws Exception {
        AbstractFlowerActivity activity = openFromStart();
        helper(activity).shareImageFile(pageImage());
        // Share must start a chooser titled Share via that wraps a send intent, whose stream is a
        // content URI to the temporary PNG.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/Glow_Doodle/.tmp/tmp.png"));
        // Reading the file at the URI's path checks the written bytes; pixel 0,0 lies in the
        // page's red half.
        assertEquals(Color.RED, decode(new File(uri.getPath())).getPixel(0, 0));
    }
}
