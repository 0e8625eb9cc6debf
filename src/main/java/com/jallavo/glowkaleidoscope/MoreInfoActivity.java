/*
 * An about-and-settings screen. It routes each tapped item by view id to an outside link, the
 * video recorder settings, the feedback mail, the store, the rating or sharing helpers, or one of
 * two sound toggles. Each toggle saves its state under a preference key and pushes it into the
 * SoundPlayer singleton. onCreate reads the same two keys back into the switches, so the key
 * strings in both places must stay identical.
 */
package com.jallavo.glowkaleidoscope;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.shapes.AdHelper;

import com.jallavo.customui.LayoutSwitch;

import rating.RateAppHelper;

import base.BaseActivity;

import java.util.Random;

import com.jallavo.MyApplication;
import sound.SoundPlayer;

import sharing.ShareHelper;

public class MoreInfoActivity extends BaseActivity {
    /**
     * Bound in onCreate; the click handler reads their switchCompat state, so it relies on
     * onCreate having run first.
     */
    public LayoutSwitch clickSoundSwitch, backgroundSoundSwitch;

    /**
     * Each launch case returns at once, while the toggle cases break. An ActivityNotFoundException
     * from a case without its own catch, such as the group link or the settings screen, reaches
     * the outer catch and shows a toast.
     */
    public void itemLayout_OnClick(View view) {
        Intent intent;
        try {
            new Random().nextInt(3);
            switch (view.getId()) {
                case R.id.btn_community:
                case R.id.joinFb:

                    try {
                        // getPackageInfo throws when the named package is not installed, so the
                        // catch switches to the https form of the same group link and intent is
                        // always assigned.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/1234567890123456"));
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/1234567890123456"));
                    }
                    startActivity(intent);
                    return;
                case R.id.btn_video_settings:
                    intent = new Intent(MoreInfoActivity.this, VideoRecorderSettingsActivity.class);
                    startActivity(intent);
                    return;
                case R.id.feedBack:
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    String subject = "[" + getResources().getString(R.string.app_name) + "]  - Request or Feedback";
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    try {
                        Intent i = Intent.createChooser(emailIntent, "Send by email");
                        // Sets FLAG_ACTIVITY_NEW_TASK on the chooser intent so the chooser starts
                        // in a new task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                    return;
                case R.id.moreApp:
                    AdHelper.openPlayStore(this);
                    return;
                case R.id.privacyPolicy:
                    Uri uri = Uri.parse("https://www.freeprivacypolicy.com/live/00000000-0000-0000-0000-000000000000");
                    Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the page off the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as its own document task on each tap.
                    newIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(newIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return;
                case R.id.rateApp:
                    RateAppHelper.show(this);
                    return;
                case R.id.shareApp:
                    ShareHelper.shareApp(this);
                    return;

                case R.id.switch_background_sound:

                    // The tap flips the current state: a checked switch gives false, which is
                    // saved, pushed to the player and stops the music.
                    boolean backgroundSoundEnabled = !backgroundSoundSwitch.switchCompat.isChecked();

                    backgroundSoundSwitch.setChecked(backgroundSoundEnabled);

                    // The editor is shared through the application instance; apply() commits the
                    // change asynchronously.
                    SharedPreferences.Editor musicEditor = MyApplication.instance.editor;
                    musicEditor.putBoolean("background_music", backgroundSoundEnabled);
                    musicEditor.apply();
                    // Also update SoundPlayer immediately
                    SoundPlayer player = SoundPlayer.getInstance();
                    // musicEnabled is set before stopping or resuming so the player's own flag
                    // matches the saved preference.
                    player.musicEnabled = backgroundSoundEnabled;

                    if (!backgroundSoundEnabled) {
                        player.stopMusic();
                    } else {
                        // Enabled: resume the current player if it is not playing
                        MediaPlayer mp = player.mediaPlayer;
                        if (mp != null && !player.isPlaying && backgroundSoundEnabled) {
                            mp.start();
                            player.isPlaying = true;
                        }
                    }
                    // After any resume, playMusic is called with the piano track at volume 0.2f.
                    if (backgroundSoundEnabled) {
                        SoundPlayer.getInstance().playMusic(R.raw.relaxing_piano_259727, 0.2f);
                    }

                    break;
                case R.id.switch_click_sound:
                    // Same flip-save-push sequence as the music toggle, stored under "key_sound"
                    // and pushed to clickEnabled.
                    boolean soundEnabled = !clickSoundSwitch.switchCompat.isChecked();
                    clickSoundSwitch.setChecked(soundEnabled);

                    SharedPreferences.Editor editor = MyApplication.instance.editor;
                    editor.putBoolean("key_sound", soundEnabled);
                    editor.apply();
                    SoundPlayer.getInstance().clickEnabled = soundEnabled;

                    break;
            }
        } catch (ActivityNotFoundException e2) {
            Toast.makeText(this, "Exception: Please report issue to dev", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);

        clickSoundSwitch = findViewById(R.id.switch_click_sound);
        backgroundSoundSwitch = findViewById(R.id.switch_background_sound);
        // Both keys default to true, so on a first launch both switches start checked.
        boolean isSound = MyApplication.instance.preferences.getBoolean("key_sound", true);
        clickSoundSwitch.setChecked(isSound);
        boolean isBackgroundSound = MyApplication.instance.preferences.getBoolean("background_music", true);
        backgroundSoundSwitch.setChecked(isBackgroundSound);
    }
}
