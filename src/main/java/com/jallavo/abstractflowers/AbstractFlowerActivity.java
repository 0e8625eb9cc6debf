/*
 * Hosts a JavaScript drawing page in a transparent WebView laid over a background ImageView, and
 * drives that page through javascript: URLs sent from a row of buttons. Settings come from the
 * preferences file that the background settings screen also writes. On each resume the activity
 * reloads the page if a quality change was flagged, then repaints the background from the stored
 * mode and color or the saved photo. AndroidHelper is exposed to the page with the background
 * view, so the page's script can hand canvas data back to Java for saving or sharing.
 */
package com.jallavo.abstractflowers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallavo.glowkaleidoscope.R;

import sound.SoundPlayer;

import java.io.File;

public class AbstractFlowerActivity extends Activity implements View.OnClickListener {

	public WebView webView;

	public ImageButton drawButton, clearButton, settingButton, saveButton, shareButton;

	/**
	 * Mirrors whether show_config was the last call sent to the page. The draw button toggles it,
	 * and hiding the settings row resets it to false.
	 */
	public boolean configShown = false;

	public LinearLayout settingsLayout;
	public SharedPreferences prefs;
	public SharedPreferences.Editor   editor;

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_abstract_flower);

		// Same file and keys as BackgroundSettingActivity, which is how a chosen background
		// reaches this screen.
		prefs     = getSharedPreferences("MyMagicDrawingArt", MODE_PRIVATE);
		editor    = prefs.edit();
		// Get WebView
		webView = findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		// The drawing, the config panel and the save and share actions are all page script, so
		// every button below depends on JavaScript being on.
		webSettings.setJavaScriptEnabled(true);

		// Enable DOM storage
		webView.getSettings().setDomStorageEnabled(true);

		// Make the background transparent. This, provided that we've
		// given our HTML pages a transparent background style as well.
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Load the page matching the quality mode
		applyQualityMode();

		// Get references to buttons & LinearLayout
		settingButton = findViewById(R.id.setting_btn);
		drawButton = findViewById(R.id.draw_btn);
		clearButton = findViewById(R.id.clear_btn);
		saveButton = findViewById(R.id.save_btn);
		shareButton = findViewById(R.id.share_btn);
		settingsLayout = findViewById(R.id.llSetting_horizontal);

		// For API>=21, set Z-Axis elevation for viewing android shadow
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settingButton.setElevation(10);
			drawButton.setElevation(10);
			clearButton.setElevation(10);
			saveButton.setElevation(10);
			shareButton.setElevation(10);
		}

		// Set click listeners for buttons
		settingButton.setOnClickListener(this);
		drawButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Must be assigned before AndroidHelper is created below, since the helper keeps this view
		// and captures it as the base of saved images.
		background = findViewById(R.id.imgBackground);

		// Add the AndroidHelper class to handle JavaScript->Android
		// method invocations.
		webView.addJavascriptInterface(new AndroidHelper(this, background),
				"AndroidHelper");

		// Starts the raw resource as looping background music through the shared SoundPlayer; the
		// app observer later pauses and resumes it.
		SoundPlayer.getInstance().playMusic(R.raw.happy_kids_292759, 0.04f);
	}

	public ImageView background;

	@Override
	public void onClick(View v) {
		// Play click sound
		SoundPlayer.getInstance().playSound(R.raw.tik);

		// The settings row and the page's config panel are separate. Showing the row leaves the
		// panel alone, while hiding the row also closes the panel and clears configShown.
		if (v == settingButton) {
			if (settingsLayout.getVisibility() != View.VISIBLE) {
				// If LinearLayout hidden, show it
				settingsLayout.setVisibility(View.VISIBLE);
				settingButton.setBackgroundResource(R.drawable.icon_menu_close);
			} else {
				// If LinearLayout shown, hide it
				settingsLayout.setVisibility(View.INVISIBLE);
				webView.loadUrl("javascript:hide_config()");
				configShown = false;
				settingButton.setBackgroundResource(R.drawable.icon_menu_expand);
			}
		} else if (v == drawButton) {
			// Example: with configShown false, the first tap sends show_config and sets it true,
			// and the second tap sends hide_config and sets it false.
			if (configShown) {
				webView.loadUrl("javascript:hide_config()");
			} else {
				webView.loadUrl("javascript:show_config()");
			}
			configShown = !configShown;
		} else if (v == clearButton) {
			webView.loadUrl("javascript:clear_garden()");
		} else if (v == saveButton) {
			 // onClick already runs on the UI thread, so the runnable executes right away; WebView
			 // calls must be made on that thread.
			 runOnUiThread(new SaveCanvasRunnable(AbstractFlowerActivity.this));
		} else if (v == shareButton) {
			 runOnUiThread(new ShareCanvasRunnable(AbstractFlowerActivity.this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// One-shot flag: it is cleared before the reload, so the page reloads once per change and
		// not on every resume.
		if (prefs.getBoolean("QUALITY_MODE_CHANGED", false)) {
			editor.putBoolean("QUALITY_MODE_CHANGED", false);
			editor.apply();

			applyQualityMode();
		}
		// Mode 1, which is also the default when unset, means a solid color. The image and
		// resource are cleared first so the color is what shows. Mode 3 shows the photo that the
		// background screen saved (PhotoCaptureActivity.saveTempBitmap). Other modes leave the
		// view untouched.
		if (prefs.getInt("BACKGROUND_MODE", 1)
				== 1) {
			int colorBg = prefs.getInt("BACKGROUND_COLOR", Color.BLACK);
			background.setImageBitmap(null);
			background.setBackgroundResource(0);
			background.setBackgroundColor(colorBg);
		} else if (prefs.getInt("BACKGROUND_MODE", 1) == 3) {
			// decodeFile returns null when the file is missing or unreadable, which leaves the
			// view with no image.
			background.setImageBitmap(BitmapFactory.decodeFile(
					new File(getDir("myTempMagic", MODE_PRIVATE), "my_sketch_drawing.jpg").getPath()));
		}
		Log.d("TestDrawing", "onResume");
	}

	/**
	 * Also called from onCreate. The page defaults to the high-quality one when the preference is
	 * unset. The high page uses a wide viewport with overview mode, so it is scaled to fit the
	 * screen, plus a larger minimum font size. The other page lays out at device width.
	 */
	public void applyQualityMode() {
		if (prefs.getBoolean("HIGH_QUALITY_MODE", true)) {
			webView.loadUrl("file:///android_asset/test/m_androidtest.html");

			webView.getSettings().setMinimumFontSize(40);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
		} else {
			webView.loadUrl("file:///android_asset/test/androidtest.html");

			webView.getSettings().setMinimumFontSize(8);
			webView.getSettings().setLoadWithOverviewMode(false);
			webView.getSettings().setUseWideViewPort(false);
		}
	}

	/**
	 * Static nested class holding an explicit activity reference, so it carries no hidden outer
	 * instance. It checks webView for null before calling into the page.
	 */
	public static final class SaveCanvasRunnable implements Runnable {

		public final AbstractFlowerActivity activity;

		public SaveCanvasRunnable(AbstractFlowerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.webView != null) {
				activity.webView.loadUrl("javascript:save_canvas()");
			}
		}
	}

	public static final class ShareCanvasRunnable implements Runnable {

		public final AbstractFlowerActivity activity;

		public ShareCanvasRunnable(AbstractFlowerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.webView != null) {
				activity.webView.loadUrl("javascript:share_canvas()");
			}
		}
	}
}
