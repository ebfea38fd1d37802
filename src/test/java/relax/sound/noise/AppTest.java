package relax.sound.noise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.db.HelperFactory;
import relax.sound.noise.sharedpreferences.SharedPreferences;

/**
 * Starts the app as Android does and clears the app's static state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Launches MainActivity and waits out the splash, so the sounds screen shows. */
    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static RecyclerView soundsGrid(MainActivity activity) {
        return activity.findViewById(R.id.sounds_recycler_view);
    }

    protected static long logCount(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @After
    public void resetStatics() {
        RuntimeEnvironment.getApplication().onTerminate();
        ((List<?>) ReflectionHelpers.getStaticField(RelaxSoundApplication.class, "mServiceBinderCallbackList")).clear();
        ReflectionHelpers.setStaticField(SharedPreferences.class, "SHARED_PREFERENCES", null);
        HelperFactory.releaseHelper();
    }
}
