package com.google.android.play.core.common;

import android.app.Activity;

/** Stand-in for Play Core's review dialog activity; never started here. */
public class PlayCoreDialogWrapperActivity extends Activity {
}
