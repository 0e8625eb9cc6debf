/*
 * Robolectric tests of the start screen. They check that the Application instance is set, that the
 * title is the first child of start_buttons and that no interstitial ad is created. The storage
 * permission answer sets a static flag that follows the latest result. The shared SoundPlayer
 * stops playing when the screen stops and plays again when it starts.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.jallavo.MyApplication;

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
public class StartActivityTest {

    @Test
    public void appStartsOnTheStartScreen() {
        // The static MyApplication.instance is the same Application object Robolectric created for
        // the test.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // The title is read as the first child of the start_buttons group, so a change to that
        // layout's child order breaks this lookup.
        TextView title = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.start_buttons)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        assertNull(activity.interstitialAd);
    }

    @Test
    public void permissionAnswerSetsTheFlag() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // permissionGranted is static. It reads 0 here, before any answer is given.
        assertEquals(0, StartActivity.permissionGranted);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The grant sets the flag to 1 and a later denial sets it back to 0, so the flag tracks
        // the most recent answer for request code 1.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, StartActivity.permissionGranted);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, StartActivity.permissionGranted);
    }

    @Test
    public void musicPausesInTheBackgroundAndResumes() {
        Uri music = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.happy_kids_292759);
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be played. Here it gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // SoundPlayer is a single shared instance, so the screen's lifecycle acts on the same
        // player the test starts.
        SoundPlayer player = SoundPlayer.getInstance();
        player.playMusic(R.raw.happy_kids_292759, 0.1f);
        // Keeping the platform MediaPlayer lets the test check its real playing state as well as
        // the SoundPlayer flag.
        MediaPlayer mediaPlayer = player.mediaPlayer;
        assertTrue(player.isPlaying);

        // Stopping the screen turns off both the flag and the platform player, and start turns
        // both back on.
        controller.pause().stop();
        assertFalse(player.isPlaying);
        assertFalse(mediaPlayer.isPlaying());

        controller.start();
        assertTrue(player.isPlaying);
        assertTrue(mediaPlayer.isPlaying());
    }
}
