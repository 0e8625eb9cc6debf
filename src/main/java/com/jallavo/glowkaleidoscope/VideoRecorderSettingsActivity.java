package com.jallavo.glowkaleidoscope;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.jallavo.MyApplication;

/**
 * Settings screen for video recording. It fills its content area with SettingsFragment, and the up
 * arrow returns like back.
 */
public class VideoRecorderSettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Replace the content view with the settings fragment
        FragmentManager fragmentManager = mFragments.mHost.mFragmentManager;
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.doAddOp(android.R.id.content, new SettingsFragment(), null, 2);
        transaction.commitInternal(false);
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
     * Loads the video preference XML and registers itself as the change listener of each list preference
     * it finds. It fills each list from the saved value, and turns the watermark, encoder and
     * format entries on or off from the app-wide "features_video" flag.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        public ListPreference encoderPreference;
        public ListPreference resolutionPreference;
        public ListPreference fpsPreference;
        public ListPreference bitratePreference;
        public ListPreference formatPreference;
        public ListPreference speedPreference;
        public SwitchPreference watermarkPreference;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Inflate the video settings into the current preference screen
            PreferenceManager preferenceManager = mPreferenceManager;
            // The manager is only usable once super.onCreate has run, so the super call must stay first.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            PreferenceScreen rootScreen = mPreferenceManager.mPreferenceScreen;
            // The no-commit flag is raised only while the XML is inflated and is lowered again below.
            // Anything inserted between the two runs with it set.
            preferenceManager.mNoCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser parser = context.getResources()
                    .getXml(R.xml.pref_video_settings);
            PreferenceGroup inflated;
            try {
                inflated = inflater.inflate(parser, rootScreen);
            } finally {
                // Closed in finally so the XML resource is released even when inflation throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            screen.onAttachedToHierarchy(preferenceManager);
            // Pending edits are written with apply(), which does not block, and only when an
            // editor exists.
            SharedPreferences.Editor editor = preferenceManager.mEditor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.mNoCommit = false;

            // Attach the inflated screen and request a rebind if it changed
            PreferenceManager manager = mPreferenceManager;
            PreferenceGroup currentScreen = manager.mPreferenceScreen;
            boolean changed;
            // Only a different screen replaces the current one. The old screen is detached before the
            // swap, and changed stays false otherwise.
            if (screen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.onDetached();
                }
                manager.mPreferenceScreen = screen;
                changed = true;
            }
            else {
                changed = false;
            }
            if (changed) {
                mHavePrefs = true;
                if (mInitDone) {
                    Handler handler = this.mHandler;
                    // The hasMessages check keeps at most one message 1 queued, so repeated screen
                    // changes post once. It is not posted before the list exists, and only mHavePrefs is set.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // A key missing from the XML leaves its field null and skips the listener assignment.
            encoderPreference = findPreference(getString(R.string.key_video_encoder));
            if (encoderPreference != null) {
                encoderPreference.mOnChangeListener = this;
            }

            resolutionPreference = findPreference(getString(R.string.key_video_resolution));
            if (resolutionPreference != null) {
                resolutionPreference.mOnChangeListener = this;
            }

            fpsPreference = findPreference(getString(R.string.key_video_fps));
            if (fpsPreference != null) {
                fpsPreference.mOnChangeListener = this;
            }

            bitratePreference = findPreference(getString(R.string.key_video_bitrate));
            if (bitratePreference != null) {
                bitratePreference.mOnChangeListener = this;
            }

            formatPreference = findPreference(getString(R.string.key_output_format));
            if (formatPreference != null) {
                formatPreference.mOnChangeListener = this;
            }

            speedPreference = findPreference(getString(R.string.key_video_speed));
            if (speedPreference != null) {
                speedPreference.mOnChangeListener = this;
            }

            // These literal keys must equal the values of the R.string keys used above, or the
            // saved values and the looked-up preferences refer to different entries.
            if (getContext() != null) {
                SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(getContext());

                String resolution = sh_Pref.getString("key_video_resolution", null);
                String encoder = sh_Pref.getString("key_video_encoder", null);
                String fps = sh_Pref.getString("key_video_fps", null);
                String bitrate = sh_Pref.getString("key_video_bitrate", null);
                String outputFormat = sh_Pref.getString("key_output_format", null);
                String videoSpeed = sh_Pref.getString("key_video_speed", null);

                // A saved value is mapped to its index and that entry becomes the summary; a value
                // that is no longer among the entry values is shown as it is. Without one, the summary
                // is the value stored under the preference's key, or "" when that is unset too.
                if (encoder != null) {
                    int encoderIndex = encoderPreference.findIndexOfValue(encoder);
                    encoderPreference.setSummary(encoderIndex < 0 ? encoder : encoderPreference.mEntries[encoderIndex]);
                }
                else {
                    encoderPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            encoderPreference.mContext).getString(encoderPreference.mKey, ""));
                }

                if (resolution != null) {
                    int resolutionIndex = resolutionPreference.findIndexOfValue(resolution);
                    resolutionPreference.setSummary(resolutionIndex < 0 ? resolution : resolutionPreference.mEntries[resolutionIndex]);
                }
                else {
                    resolutionPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            resolutionPreference.mContext).getString(resolutionPreference.mKey, ""));
                }

                if (fps != null) {
                    int fpsIndex = fpsPreference.findIndexOfValue(fps);
                    fpsPreference.setSummary(fpsIndex < 0 ? fps : fpsPreference.mEntries[fpsIndex]);
                }
                else {
                    fpsPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            fpsPreference.mContext).getString(fpsPreference.mKey, ""));
                }

                if (bitrate != null) {
                    int bitrateIndex = bitratePreference.findIndexOfValue(bitrate);
                    bitratePreference.setSummary(bitrateIndex < 0 ? bitrate : bitratePreference.mEntries[bitrateIndex]);
                }
                else {
                    bitratePreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            bitratePreference.mContext).getString(bitratePreference.mKey, ""));
                }

                if (outputFormat != null) {
                    int formatIndex = formatPreference.findIndexOfValue(outputFormat);
                    formatPreference.setSummary(formatIndex < 0 ? outputFormat : formatPreference.mEntries[formatIndex]);
                }
                else {
                    formatPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            formatPreference.mContext).getString(formatPreference.mKey, ""));
                }

                if (videoSpeed != null) {
                    int speedIndex = speedPreference.findIndexOfValue(videoSpeed);
                    speedPreference.setSummary(speedIndex < 0 ? videoSpeed : speedPreference.mEntries[speedIndex]);
                }
                else {
                    speedPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(
                            speedPreference.mContext).getString(speedPreference.mKey, ""));
                }
            }

            watermarkPreference = findPreference(getString(R.string.key_enable_watermark));

            // Only watermark, encoder and format depend on the flag, which counts as false when it
            // is absent. Resolution, fps, bitrate and speed are never switched here.
            if (!MyApplication.instance.preferences.getBoolean("features_video",
                    false)) {
                watermarkPreference.setEnabled(false);
                encoderPreference.setEnabled(false);
                formatPreference.setEnabled(false);
            }
            else {
                watermarkPreference.setEnabled(true);
                encoderPreference.setEnabled(true);
                formatPreference.setEnabled(true);
            }
        }

        // Preferences are loaded in onCreate
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}
    }
}
