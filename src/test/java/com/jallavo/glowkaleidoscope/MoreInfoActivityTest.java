/*
 * Robolectric tests of the info and settings screen, opened the way the start screen's More Info
 * button opens it. Each row is clicked, and the intent it fires is read back from the shadow,
 * unwrapping share and mail choosers. The sound switches are checked in SharedPreferences, in
 * SoundPlayer's state and after the screen is reopened. The custom row views are checked for the
 * text, colour and icon their layout attributes set.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.jallavo.MyApplication;
import com.jallavo.customui.CustomCardView;
import com.jallavo.customui.LayoutBase;
import com.jallavo.customui.LayoutSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sound.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoActivityTest {

    private ActivityController<MoreInfoActivity> open() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btn_open_more_info).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MoreInfoActivity.class, intent).setup();
    }

    private static Intent click(MoreInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent it returns, so each check sees only the
        // intent of its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // Fails unless the row wrapped its intent in a chooser, and returns the intent held in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachRowOpensItsPage() {
        MoreInfoActivity activity = open().get();
        String packageName = activity.getPackageName();

        // The community and joinFb rows open https pages. Rate opens the store page of this
        // package, and the share text carries the package name.
        assertEquals("https", click(activity, R.id.btn_community).getData().getScheme());
        assertEquals("https", click(activity, R.id.joinFb).getData().getScheme());
        assertEquals(VideoRecorderSettingsActivity.class.getName(),
                click(activity, R.id.btn_video_settings).getComponent().getClassName());
        Intent mail = chosen(click(activity, R.id.feedBack));
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));
        assertEquals("market", click(activity, R.id.moreApp).getData().getScheme());
        assertEquals(Intent.ACTION_VIEW, click(activity, R.id.privacyPolicy).getAction());
        assertEquals(Uri.parse("market://details?id=" + packageName), click(activity, R.id.rateApp).getData());
        assertTrue(chosen(click(activity, R.id.shareApp)).getStringExtra(Intent.EXTRA_TEXT).contains(packageName));
    }

    @Test
    public void soundSwitchesAreSavedAndReachTheSoundPlayer() {
        Uri music = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.relaxing_piano_259727);
        // Robolectric's media player shadow needs info registered for a data source before it can
        // play it. The raw music resource gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MoreInfoActivity> controller = open();
        MoreInfoActivity activity = controller.get();
        SoundPlayer player = SoundPlayer.getInstance();
        // Music starts switched on.
        assertTrue(activity.backgroundSoundSwitch.switchCompat.isChecked());

        activity.findViewById(R.id.switch_background_sound).performClick();
        activity.findViewById(R.id.switch_click_sound).performClick();
        // getBoolean defaults to true, so false proves each switch wrote its key. The player's
        // flags must follow at once, and the music must stop.
        assertFalse(MyApplication.instance.preferences.getBoolean("background_music", true));
        assertFalse(MyApplication.instance.preferences.getBoolean("key_sound", true));
        assertFalse(player.musicEnabled);
        assertFalse(player.clickEnabled);
        assertFalse(player.isPlaying);

        // The screen is destroyed and opened anew, so the switches must show their saved state.
        controller.pause().stop().destroy();
        MoreInfoActivity reopened = open().get();
        assertFalse(reopened.backgroundSoundSwitch.switchCompat.isChecked());
        assertFalse(reopened.clickSoundSwitch.switchCompat.isChecked());

        // Turning music back on starts playback with a media player, and stopMusic ends it after
        // the checks.
        reopened.findViewById(R.id.switch_background_sound).performClick();
        assertTrue(player.musicEnabled);
        assertTrue(player.isPlaying);
        assertNotNull(player.mediaPlayer);
        player.stopMusic();
    }

    @Test
    public void customViewsShowTheirLayoutAttributes() {
        MoreInfoActivity activity = open().get();
        LayoutBase rate = activity.findViewById(R.id.rateApp);
        assertEquals(activity.getString(R.string.rate_app), rate.titleView.getText().toString());
        assertEquals(activity.getString(R.string.rate_app_description), rate.descriptionView.getText().toString());
        // The rate row's icon background is a GradientDrawable coloured 0xFFFFC107 by its
        // attributes.
        assertEquals(0xFFFFC107, ((GradientDrawable) rate.iconView.getBackground()).getColor().getDefaultColor());
        LayoutSwitch music = activity.findViewById(R.id.switch_background_sound);
        assertEquals(activity.getString(R.string.background_music), music.titleView.getText().toString());
        CustomCardView card = activity.findViewById(R.id.btn_community);
        assertEquals(activity.getString(R.string.community), card.titleView.getText().toString());
        assertEquals(0xFFFFFFFF, card.titleView.getCurrentTextColor());
        assertNotNull(card.imageView.getDrawable());
    }
}
