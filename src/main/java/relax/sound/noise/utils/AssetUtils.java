/*
 * Opens an asset as a file descriptor for playback and returns null instead of throwing when
 * openFd fails, such as for a missing or compressed asset.
 */
package relax.sound.noise.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

public class AssetUtils {

    public static AssetFileDescriptor getSoundDescriptorFromAssets(String name, AssetManager assetManager) {
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = assetManager.openFd(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return descriptor;
    }
}
