package sound;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.jallavo.MyApplication;

/**
 * One player for the app: looping background music and short click sounds. Music and clicks are on unless the
 * preferences "background_music" and "key_sound" turn them off.
 */
public class SoundPlayer {

    private static SoundPlayer instance;

    public MediaPlayer mediaPlayer;
    public boolean isPlaying;
    public boolean musicEnabled;
    public boolean clickEnabled;
    private int musicId;

    private SoundPlayer() {
        SharedPreferences preferences = MyApplication.instance.preferences;
        musicEnabled = preferences.getBoolean("background_music", true);
        clickEnabled = preferences.getBoolean("key_sound", true);
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** Plays rawId in a loop; the same music already loaded only resumes. */
    public void playMusic(int rawId, float volume) {
        if (!musicEnabled) {
            return;
        }
        if (mediaPlayer == null || rawId != musicId) {
            stopMusic();
            mediaPlayer = MediaPlayer.create(MyApplication.instance, rawId);
            if (mediaPlayer == null) {
                return;
            }
            musicId = rawId;
            mediaPlayer.setLooping(true);
        }
        mediaPlayer.setVolume(volume, volume);
        if (!isPlaying) {
            mediaPlayer.start();
            isPlaying = true;
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.pause();
        }
        isPlaying = false;
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }

    /** Plays a click once, when clicks are on. */
    public void playSound(int rawId) {
        if (!clickEnabled) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(MyApplication.instance, rawId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
