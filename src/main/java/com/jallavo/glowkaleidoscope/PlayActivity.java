/*
 * Replays a recorded drawing. A VideoProject is loaded from the file named in the intent. A Timer
 * then fires RefreshTask every baseDelay / speedLevel ms, and each tick reads the next command
 * code on the UI thread and applies it to a BrushRenderer. CanvasView draws whatever renderer is
 * current. The play, pause, speed, menu and exit buttons steer playback through the shared paused,
 * speedLevel and timer fields, and a restart swaps in a fresh renderer and rewinds the project.
 */
package com.jallavo.glowkaleidoscope;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallavo.MyApplication;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import drawing.BrushState;
import drawing.BrushRenderer;

import app.ui.ImageSaver;
import app.ui.VideoProject;

public class PlayActivity extends Activity {

	public BrushRenderer renderer;

	/**
	 * The name "tmp.png" selects the temporary recording; any other name is passed to loadDrawing.
	 */
	public String fileName = "";
	/**
	 * 1 means the menu is visible and 0 means it is gone; the menu button flips it with XOR.
	 */
	public int menuState;
	public LinearLayout menuLayout;
	public ImageButton speedButton;

	/**
	 * 1 pauses and 0 runs. It is written on the UI thread and read on the Timer thread.
	 */
	public int paused = 0;
	/**
	 * Ranges from 1 to 4, and the tick period is 50 / speedLevel with integer division: 50, 25, 16
	 * or 12 ms.
	 */
	public int speedLevel = 1;
	public int screenHeight, screenWidth;
	public Timer timer;
	public CanvasView canvasView;

	@Override
	public final void onDestroy() {
		// timer is null if onCreate ended before it was created, for example on the
		// OutOfMemoryError path; the catch absorbs that case.
		try {
			timer.cancel();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	/**
	 * Runs on the Timer's background thread. It posts work to the UI thread only while not paused,
	 * so the renderer and view are touched only there.
	 */
	public final class RefreshTask extends TimerTask {
		@Override
		public void run() {

			if (paused != 1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Replay the next recorded command
						int code = outerActivity().project.nextChar();
						PlayActivity activity = outerActivity();

						switch (code) {
						case 0:
							// The recorded position is set before each touch call so the renderer
							// acts on the replayed coordinates.
							renderer.setPosition(activity.project.current.x,
									activity.project.current.y);
							renderer.touchDown();
							canvasView.invalidate();
							break;
						case 1:
							renderer.setPosition(activity.project.current.x,
									activity.project.current.y);
							renderer.touchUp();
							canvasView.invalidate();
							break;
						case 2:
							renderer.setPosition(activity.project.current.x,
									activity.project.current.y);
							renderer.touchMove();
							canvasView.invalidate();
							break;
						case 9:
							renderer.setBackgroundColor(activity.project.getCurrentColor());
							break;
						case 3:
							int chosenColor = activity.project.getCurrentColor();
							renderer.brush.setColor(chosenColor);
							break;
						case 19:
							// The index is stored even when it is 25 or more; only the brush
							// colour change is skipped.
							renderer.state.setColorIndex(activity.project.current.x);

							// Guards the index into BrushState.PALETTE.
							if (activity.project.current.x < 25)
								renderer.brush
										.setColor(BrushState.PALETTE[activity.project.current.x]);
							break;

						case 4:
						case 18:
							renderer.eventHandler.handle(activity.project.current.x);
							break;
						case 5:
							renderer.state.mode = 2;
							break;
						case 6:
							renderer.state.mode = 3;
							break;
						case 17:
							renderer.setWidth(activity.project.current.x);
							break;
						case 21:
							renderer.setMirrorSegments(activity.project.current.x);
							break;
						}
					}
				});
			}
		}

		/**
		 * Gives the inner Runnable access to the enclosing activity.
		 */
		final private PlayActivity outerActivity() {
			return PlayActivity.this;
		}
	}

	/**
	 * onDraw uses the activity's current renderer field, so a renderer replaced on restart shows
	 * on the next draw.
	 */
	public final class CanvasView extends View {
		public CanvasView(Context context) {
			super(context);
		}

		@Override
		public final void onDraw(Canvas canvas) {
			renderer.draw(canvas);
		}

		/**
		 * Left empty: the renderer's size comes from the screen dimensions passed in onCreate, not
		 * from the view's size.
		 */
		@Override
		public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		}
	}

	public VideoProject project;
	public final int baseDelay = 50;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Reads the full display size before any layout exists.
			screenHeight = getWindow().getWindowManager().getDefaultDisplay()
					.getHeight();
			screenWidth = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();

			// Must come before setContentView, which Android requires for window features.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			setContentView(R.layout.activity_play);

			Bundle extras = getIntent().getExtras();

			// Playback requires a "fileName" extra in the launching intent.
			fileName = extras.getString("fileName");

			project = new VideoProject(this);
			try {
				if (fileName.equals("tmp.png")) {
					project.readPoints(project.getTempPath(), "tmp.mlt");
				} else {
					project.loadDrawing(fileName);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			new ImageSaver(this);

			canvasView = new CanvasView(this);
			LinearLayout frame = (LinearLayout) this
					.findViewById(R.id.LinearLayout4);
			// Index 0 places the canvas before the layout's other children.
			frame.addView(canvasView, 0, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// 55 dp converted to pixels, for example 110 px at density 2.0. Subtracting it leaves
			// the renderer the height above the menu bar.
			int menuHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
							.getDisplayMetrics());
			screenHeight = screenHeight - menuHeight;
			BrushState brush = new BrushState();

			renderer = new BrushRenderer(this, brush, screenWidth, screenHeight);

			menuState = 1;
			 menuLayout = (LinearLayout) this
					.findViewById(R.id.linearLayout2);


			final ImageButton playButton = (ImageButton) this
					.findViewById(R.id.btn_play);
			playButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					PlayActivity activity = PlayActivity.this;

					// A finished replay and a running one both restart with a new BrushState, a
					// black background and a rewind. Only a paused replay simply resumes.
					if (activity.project.readIndex >= activity.project.readLimit) {
						activity.paused = 0;
						activity.renderer = new BrushRenderer(activity, new BrushState(), screenWidth, screenHeight);
						activity.renderer.setBackgroundColor(Color.BLACK);
						activity.project.rewind();
					} else if (activity.paused == 1) {
						activity.paused = 0;

					} else {
						activity.paused = 0;
						activity.renderer = new BrushRenderer(activity, new BrushState(), screenWidth, screenHeight);
						activity.renderer.setBackgroundColor(Color.BLACK);
						activity.project.rewind();
					}
				}
			});

			final ImageButton pauseButton = (ImageButton) this
					.findViewById(R.id.btn_pause);
			pauseButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					PlayActivity activity = PlayActivity.this;

					// Only sets the flag; the timer keeps firing, but each tick skips its work.
					activity.paused = 1;
				}
			});

			final ImageButton exitButton = (ImageButton) this
					.findViewById(R.id.btn_exit);

			exitButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			speedButton = (ImageButton) this
					.findViewById(R.id.btn_speed);
			speedButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					PlayActivity activity = PlayActivity.this;

					// Cycles 1→2→3→4→1, since 4 % 4 + 1 = 1.
					activity.speedLevel = activity.speedLevel % 4 + 1;
					Log.d("TAGTest", "Speed" + activity.speedLevel);
					int resSpeed = R.drawable.baseline_filter_1_white_36dp;
					switch (activity.speedLevel) {
					case 1:
						resSpeed = R.drawable.baseline_filter_1_white_36dp;
						break;
					case 2:
						resSpeed = R.drawable.baseline_filter_2_white_36dp;
						break;
					case 3:
						resSpeed = R.drawable.baseline_filter_3_white_36dp;
						break;
					case 4:
						resSpeed = R.drawable.baseline_filter_4_white_36dp;
						break;
					}
					activity.speedButton.setImageResource(resSpeed);
					// A cancelled Timer cannot be scheduled again, so a new one is created with
					// the new period.
					activity.timer.cancel();
					activity.timer = new Timer();
					activity.timer.schedule(new RefreshTask(), 0,
							baseDelay / activity.speedLevel);
				}
			});

			final Button menuButton = (Button) this
					.findViewById(R.id.btn_menu);
			menuButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					PlayActivity activity = PlayActivity.this;

					activity.menuState ^= 1;

					activity.menuLayout
							.setVisibility((activity.menuState == 0) ? LinearLayout.GONE
									: LinearLayout.VISIBLE);
				}
			});

			timer = new Timer();
			RefreshTask task = new RefreshTask();
			// The first tick is due at once but is posted to the UI thread. It therefore runs
			// after onCreate returns, by which time the black background and rewind below are
			// already in place.
			timer.schedule(task, 0, baseDelay / speedLevel);

			renderer.setBackgroundColor(Color.BLACK);
			project.rewind();

	        AdView adView3 = findViewById(R.id.adView3);

	        // An ad request is made only when ads are enabled.
	        if (MyApplication.instance.areAdsEnabled()) {
                AdRequest.Builder adMobRequest = new AdRequest.Builder();
                adView3.loadAd(new AdRequest(adMobRequest));
            }
		} catch (OutOfMemoryError e) { 
			// On an out-of-memory error during setup, shows a message and closes the screen.
			Toast.makeText(this, getString(R.string.full_mem_error),
					Toast.LENGTH_LONG).show();
			finish();
		}

	}
}
