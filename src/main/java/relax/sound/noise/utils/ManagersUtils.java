/*
 * Reads and sets the music stream volume through the system AudioManager. setVolume caps requests
 * at the stream maximum. getCurrentVolume reports the current and maximum levels together in one
 * array.
 */
package relax.sound.noise.utils;

import android.content.Context;
import android.media.AudioManager;

public class ManagersUtils {

    public static void setVolume(Context context,int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For example, with a maximum of 15 a request of 20 sets 15, while negative values
            // pass through unchanged. Flags of 0 show no system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume > maxVolume ? maxVolume : volume, 0);
        }
    }

    public static int[] getCurrentVolume(Context context) {
        // Index 0 holds the current level and index 1 the maximum; both stay 0 when the manager is
        // unavailable.
        int[] array = new int[2];
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            array[1] = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            array[0] = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return array;
    }
}
