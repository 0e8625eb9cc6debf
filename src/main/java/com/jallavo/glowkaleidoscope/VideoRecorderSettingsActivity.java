package com.jallavo.glowkaleidoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.y_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.jallavo.MyApplication;

import f.h_2;

/**
 * Settings screen for video recording. It fills its content area with SettingsFragment, and the up
 * arrow returns like back.
 */
public class VideoRecorderSettingsActivity extends h_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (C() != null) {
            C().a(true);
        }

        // Replace the content view with the settings fragment
        y_2 fragmentManager = y.a.j;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(android.R.id.content, new SettingsFragment(), null, 2);
        transaction.d(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item is routed to back handling but still falls through to super, so the result
        // reflects the superclass as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the video preference XML and registers itself in the k field of each list preference
     * it finds. It fills each list from the saved value, and turns the watermark, encoder and
     * format entries on or off from the app-wide "features_video" flag.
     */
    public static class SettingsFragment extends androidx.preference.b_2 implements Preference.d_2 {

        public ListPreference encoderPreference;
        public ListPreference resolutionPreference;
        public ListPreference fpsPreference;
        public ListPreference bitratePreference;
        public ListPreference formatPreference;
        public ListPreference speedPreference;
        public SwitchPreference watermarkPreference;

        @Override
        public final void z(Bundle savedInstanceState) {
            super.z(savedInstanceState);

            // Inflate the video settings into the current preference screen
            androidx.preference.e preferenceManager = Z;
            // Z is only usable once super.z has run, so the super call must stay first.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = U();
            PreferenceScreen rootScreen = Z.g;
            // The e flag is raised only while the XML is inflated and is lowered again below.
            // Anything inserted between the two runs with it set.
            preferenceManager.e = true;
            c1.f_2 inflater = new c1.f_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources()
                    .getXml(R.xml.pref_video_settings);
            PreferenceGroup inflated;
            try {
                inflated = inflater.c(parser, rootScreen);
            } finally {
                // Closed in finally so the XML resource is released even when inflation throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            screen.n(preferenceManager);
            // Pending edits are written with apply(), which does not block, and only when an
            // editor exists.
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;

            // Attach the inflated screen and request a rebind if it changed
            androidx.preference.e manager = Z;
            PreferenceGroup currentScreen = manager.g;
            boolean changed;
            // Only a different screen replaces the current one. The old screen gets q() before the
            // swap, and changed stays false otherwise.
            if (screen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.q();
                }
                manager.g = screen;
                changed = true;
            }
            else {
                changed = false;
            }
            if (changed) {
                b0 = true;
                if (c0) {
                    Handler handler = this.e0;
                    // The hasMessages check keeps at most one message 1 queued, so repeated screen
                    // changes post once. It is not posted while c0 is false, and only b0 is set.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // A key missing from the XML leaves its field null and skips the k assignment.
            encoderPreference = e(u(R.string.key_video_encoder));
            if (encoderPreference != null) {
                encoderPreference.k = this;
            }

            resolutionPreference = e(u(R.string.key_video_resolution));
            if (resolutionPreference != null) {
                resolutionPreference.k = this;
            }

            fpsPreference = e(u(R.string.key_video_fps));
            if (fpsPreference != null) {
                fpsPreference.k = this;
            }

            bitratePreference = e(u(R.string.key_video_bitrate));
            if (bitratePreference != null) {
                bitratePreference.k = this;
            }

            formatPreference = e(u(R.string.key_output_format));
            if (formatPreference != null) {
                formatPreference.k = this;
            }

            speedPreference = e(u(R.string.key_video_speed));
            if (speedPreference != null) {
                speedPreference.k = this;
            }

            // These literal keys must equal the values of the R.string keys used above, or the
            // saved values and the looked-up preferences refer to different entries.
            if (j() != null) {
                SharedPreferences sh_Pref = androidx.preference.e.a(j());

                String resolution = sh_Pref.getString("key_video_resolution", null);
                String encoder = sh_Pref.getString("key_video_encoder", null);
                String fps = sh_Pref.getString("key_video_fps", null);
                String bitrate = sh_Pref.getString("key_video_bitrate", null);
                String outputFormat = sh_Pref.getString("key_output_format", null);
                String videoSpeed = sh_Pref.getString("key_video_speed", null);

                // A saved value is mapped to its index and that Z entry is passed to D; a value
                // that is no longer among the entry values is passed as it is. Without one, D gets
                // the value stored under the preference's r key, or "" when that is unset too.
                if (encoder != null) {
                    int encoderIndex = encoderPreference.B(encoder);
                    encoderPreference.D(encoderIndex < 0 ? encoder : encoderPreference.Z[encoderIndex]);
                }
                else {
                    encoderPreference.D(androidx.preference.e.a(
                            encoderPreference.g_3).getString(
                                    encoderPreference.r, ""));
                }

                if (resolution != null) {
                    int resolutionIndex = resolutionPreference.B(resolution);
                    resolutionPreference.D(resolutionIndex < 0 ? resolution : resolutionPreference.Z[resolutionIndex]);
                }
                else {
                    resolutionPreference.D(androidx.preference.e.a(
                            resolutionPreference.g_3).getString(
                                    resolutionPreference.r, ""));
                }

                if (fps != null) {
                    int fpsIndex = fpsPreference.B(fps);
                    fpsPreference.D(fpsIndex < 0 ? fps : fpsPreference.Z[fpsIndex]);
                }
                else {
                    fpsPreference.D(androidx.preference.e.a(fpsPreference.g_3)
                            .getString(fpsPreference.r, ""));
                }

                if (bitrate != null) {
                    int bitrateIndex = bitratePreference.B(bitrate);
                    bitratePreference.D(bitrateIndex < 0 ? bitrate : bitratePreference.Z[bitrateIndex]);
                }
                else {
                    bitratePreference.D(androidx.preference.e.a(
                            bitratePreference.g_3).getString(
                                    bitratePreference.r, ""));
                }

                if (outputFormat != null) {
                    int formatIndex = formatPreference.B(outputFormat);
                    formatPreference.D(formatIndex < 0 ? outputFormat : formatPreference.Z[formatIndex]);
                }
                else {
                    formatPreference.D(androidx.preference.e.a(
                            formatPreference.g_3).getString(
                                    formatPreference.r, ""));
                }

                if (videoSpeed != null) {
                    int speedIndex = speedPreference.B(videoSpeed);
                    speedPreference.D(speedIndex < 0 ? videoSpeed : speedPreference.Z[speedIndex]);
                }
                else {
                    speedPreference.D(androidx.preference.e.a(
                            speedPreference.g_3).getString(
                                    speedPreference.r, ""));
                }
            }

            watermarkPreference = e(u(R.string.key_enable_watermark));

            // Only watermark, encoder and format depend on the flag, which counts as false when it
            // is absent. Resolution, fps, bitrate and speed are never switched here.
            if (!MyApplication.instance.preferences.getBoolean("features_video",
                    false)) {
                watermarkPreference.x(false);
                encoderPreference.x(false);
                formatPreference.x(false);
            }
            else {
                watermarkPreference.x(true);
                encoderPreference.x(true);
                formatPreference.x(true);
            }
        }

        // Preferences are loaded in z()
        @Override
        public final void Z() {}
    }
}
