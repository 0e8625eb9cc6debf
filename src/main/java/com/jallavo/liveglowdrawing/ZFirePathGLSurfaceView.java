/*
 * Turns touches into normalized drawing points for a LiveGlowRenderer, adding mirrored copies
 * according to symmetryMode. The UI thread tracks up to eight pointers in touchPoints, while style
 * changes and new points go through queueEvent so they run on the GL thread. ACTION_DOWN claims
 * slots and queues a stroke reset, ACTION_MOVE forwards only the moves that updatePointer accepts,
 * and ACTION_UP frees every slot. setRenderer must be called before touches arrive, because these
 * handlers dereference renderer.
 */
package com.jallavo.liveglowdrawing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import drawing.SurfaceLayoutListener;

@SuppressLint("Instantiatable")
public class ZFirePathGLSurfaceView extends GLSurfaceView {
	public static final int DEFAULT_STATE = 0;

	/**
	 * A pointerId of -1 marks a free slot; x and y hold the last position accepted for that
	 * pointer, in view pixels.
	 */
	public final class TouchPoint {
		public int   pointerId = -1;
		public float y         = 0.0f;
		public float x         = 0.0f;
	}

	public LiveGlowRenderer renderer;
	public int              style        = DEFAULT_STATE;
	public int              symmetryMode = 0;

	public float width;
	public float height;

	/**
	 * With all eight slots taken, a ninth pointer finds none, so updatePointer leaves x at -1 and
	 * its moves are dropped.
	 */
	public final TouchPoint[] touchPoints = new TouchPoint[8];

	public ZFirePathGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new SurfaceLayoutListener(this));
		for (int i = 0; i < touchPoints.length; i++) {
			touchPoints[i] = new TouchPoint();
		}
	}

	private String getSDCardPath() {
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().toString();
		}
		return sdDir;
	}

	public Bitmap getSnapshot() {
		return renderer.captureBitmap();
	}

	public void setRenderer(LiveGlowRenderer renderer) {
		this.renderer = renderer;
		super.setRenderer(renderer);
	}

	public void setStyle(int style) {
		this.style = style;
		queueEvent(
				new Runnable() {
					@Override
					public void run() {
						int currentStyle = ZFirePathGLSurfaceView.this.style;
						LiveGlowRenderer r = renderer;
						// The blend function is reset only when the mode crosses 6, for example 3
						// to 7 or 7 to 2, but not 2 to 5.
						if (((r.colorMode < 6 && currentStyle >= 6) || (r.colorMode >= 6 && currentStyle < 6))) {
							GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
						}
						r.colorMode = currentStyle;
					}

				});
	}

	public void setStyleColor(int style) {
		this.renderer.paintMode = style;
	}

	public void setStyleSlider(int style) {
		this.renderer.directionMode = style;
	}

	public void setSymmetryMode(int symmetryMode) {
		this.symmetryMode = symmetryMode;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		try {

			// Until both sizes are positive the event goes to super, which also keeps the
			// divisions by width and height below from dividing by zero.
			if ((event == null) || (width <= 0.0F) || (height <= 0.0F)) {
				return super.onTouchEvent(event);
			}
			final int action = event.getAction();


			// getAction is not masked, so only the first finger down and last finger up match
			// here; other fingers get a slot on their first move, through updatePointer.
			if (action == MotionEvent.ACTION_DOWN) {
				try {
					for (int i = 0; i < event.getPointerCount(); i++) {
						for (int j = 0; j < touchPoints.length; j++) {
							final TouchPoint p = touchPoints[j];
							if ((-1 == p.pointerId)
									|| (event.getPointerId(i) == p.pointerId)) {
								TouchPoint touchPoint = touchPoints[j];
								touchPoint.pointerId = event.getPointerId(i);
								touchPoint.x = event.getX(i);
								touchPoint.y = event.getY(i);

								break;
							}
						}

					}

				} catch (Exception exception) {
					exception.printStackTrace();
				}

				queueEvent(new Runnable() {
					@Override
					public void run() {
						LiveGlowRenderer r = renderer;
						if (1 == r.paintMode) {
							// Cycles colorIndex through 0 to 6, for example 6 becomes 7 % 7 = 0.
							r.colorIndex = (++r.colorIndex) % 7;
						}
						r.pendingReset = true;
					}

				});

				return true;

			}

			else if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < event.getPointerCount(); i++) {
					final float x = event.getX(i);
					final float y = event.getY(i);

					if (updatePointer(event, i)) {
						queueEvent(
								new Runnable() {
									public void run() {
										// With width 1000 and height 2000, a touch at (250, 500)
										// gives (0.25, 0.75); mode 3 also adds (0.75, 0.75),
										// (0.25, 0.25) and (0.75, 0.25).
										float realX = x / width;
										float realY = 1.0f - y / height;

										ZFirePathGLSurfaceView p = ZFirePathGLSurfaceView.this;
										p.renderer.addPoint(realX, realY);

										if (1 == symmetryMode) {
											p.renderer.addPoint(1.0F - realX, realY);
										}

										else if (2 == symmetryMode) {
											p.renderer.addPoint(realX, 1.0F - realY);
										}

										else if (3 == symmetryMode) {
											p.renderer.addPoint(1.0F - realX, realY);
											p.renderer.addPoint(realX, 1.0F - realY);
											p.renderer.addPoint(1.0F - realX, 1.0F - realY);
										}

										else if (4 == symmetryMode) {
											p.renderer.addPoint(1.0F - realX, 1.0F - realY);
										}

									}

								});
					}
				}

			}

			else if (event.getAction() == MotionEvent.ACTION_UP) {
				// All eight slots are cleared, not only the lifted pointer's.
				for (int i = 0; i < touchPoints.length; i++) {
					TouchPoint p = touchPoints[i];
					p.pointerId = -1;
					p.y = 0.0f;
					p.x = 0.0f;
				}

			}

		} catch (Exception exception) {
		}
		return true;
	}

	/**
	 * Returns true for a pointer seen for the first time, storing its position in the first free
	 * slot, or for one that moved past the threshold on either axis; otherwise it returns false
	 * and keeps the stored position.
	 */
	public final boolean updatePointer(MotionEvent event, int index) {
		float x = -1.0F;
		float y = -1.0F;

		float newX = event.getX(index);
		float newY = event.getY(index);
		int id = event.getPointerId(index);

		int i = 0;
		do {
			if ((i >= touchPoints.length)) {
				break;
			}
			TouchPoint p = touchPoints[i];
			if (id == p.pointerId) {
				x = p.x;
				y = p.y;
				break;
			} else if (-1 == p.pointerId) {
				p.pointerId = id;
				p.x = newX;
				p.y = newY;
				return true;
			}

			i++;
		} while (true);

		// With brushScale 0.03 and width 900 the threshold is 9 px: a move of 5 px in x and 8 px
		// in y is dropped, while 10 px in x is accepted.
		float threshold = (renderer.brushScale * width) / 3.0f;
		// Ignore moves that stay within the threshold on both axes
		if ((x == -1.0F) || ((Math.abs(newX - x) <= threshold) && (Math.abs(newY - y) <= threshold))) {
			return false;
		}

		touchPoints[i].x = newX;
		touchPoints[i].y = newY;
		return true;
	}
}
