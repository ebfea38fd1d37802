package relax.sound.noise;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the SoundPool calls that Robolectric's own shadow passes over unseen. A load records where the
 * asset starts in the package and gives ids 1, 2, 3 and so on, as Android does.
 */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
    public final List<String> calls = new ArrayList<>();
    private int mLastSoundId;

    @Implementation
    protected int load(AssetFileDescriptor descriptor, int priority) {
        calls.add("load " + descriptor.getStartOffset());
        return ++mLastSoundId;
    }

    @Implementation
    protected void setVolume(int streamId, float left, float right) {
        calls.add("setVolume " + streamId + " " + left);
    }

    @Implementation
    protected void autoPause() {
        calls.add("autoPause");
    }

    @Implementation
    protected void autoResume() {
        calls.add("autoResume");
    }

    @Implementation
    protected void stop(int streamId) {
        calls.add("stop " + streamId);
    }

    @Implementation
    protected boolean unload(int soundId) {
        calls.add("unload " + soundId);
        return true;
    }
}
