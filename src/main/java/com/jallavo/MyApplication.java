/*
 * Sets up app-wide state when the process starts. It stores itself in the static instance field,
 * opens a private preferences file with one shared editor, and registers a process-level lifecycle
 * observer. The observer resumes the SoundPlayer's background music when the app comes to the
 * foreground and pauses it when the app leaves, so music follows the whole app rather than one
 * activity. Two boolean flags in the preferences file are read and written through getter and
 * setter pairs, which rely on onCreate having run because they use the preferences and editor
 * fields.
 */
package com.jallavo;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import sound.SoundPlayer;

import base.BaseApplication;

public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate, so it stays null until the application object has been created.
     */
    public static MyApplication instance;
    public SharedPreferences preferences;
    /**
     * One editor is reused by both setters, and each setter commits its single change.
     */
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("MyGlow_Doodle", MODE_PRIVATE);
        editor      = preferences.edit();
        // Observe the app's lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
    }

    /**
     * Registered with ProcessLifecycleOwner, so onStart and onStop follow the app as a whole
     * (first activity visible, last one stopped), not each switch between activities.
     */
    public class AppLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onCreate(LifecycleOwner owner) {

        }

        @Override
        public void onResume(LifecycleOwner owner) {

        }

        @Override
        public void onPause(LifecycleOwner owner) {

        }

        @Override
        public void onDestroy(LifecycleOwner owner) {

        }

        @Override
        public void onStart(LifecycleOwner owner) {
            // Resume background music
            SoundPlayer soundPlayer = SoundPlayer.getInstance();
            MediaPlayer mediaPlayer = soundPlayer.mediaPlayer;
            // Music starts only when a player exists, is not already marked playing, and music is
            // enabled. Setting isPlaying afterwards stops a second onStart from calling start
            // again.
            if (mediaPlayer != null && !soundPlayer.isPlaying && soundPlayer.musicEnabled) {
                mediaPlayer.start();
                soundPlayer.isPlaying = true;
            }
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            // Pause background music
            SoundPlayer.getInstance().pauseMusic();
        }
    }

    public boolean hasAllFeatures() {
        return preferences.getBoolean("all_features_version", false);
    }

    public boolean areAdsEnabled() {
        // Inverted: ads count as enabled until the no-ads flag has been stored as true, so an
        // empty file means ads are on.
        return !preferences.getBoolean("no_ads_version", false);
    }

    public void setAllFeatures(boolean hasAllFeatures) {
        editor.putBoolean("all_features_version", hasAllFeatures);
        // commit writes synchronously on the calling thread, so the flag is on disk when the
        // method returns.
        editor.commit();
    }

    public void setNoAds(boolean noAds) {
        editor.putBoolean("no_ads_version", noAds);
        editor.commit();
    }

}
