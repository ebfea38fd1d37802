/*
 * Base for the app-level tests, run under Robolectric with RecordingSoundPool in place of
 * SoundPool so pool calls become a readable list. launch starts MainActivity, advances the main
 * looper past the splash and takes the bound SoundService. The tile, icon, tap, pool and
 * notification helpers then read state from that activity and service.
 */
package relax.sound.noise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.db.HelperFactory;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.services.SoundService;
import relax.sound.noise.sharedpreferences.SharedPreferences;

/**
 * Starts the app as Android does, acts on its screens, and clears the app's static state after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingSoundPool.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;
    protected SoundService mService;

    /** Launches MainActivity and waits out the splash, so the sounds screen shows. */
    protected MainActivity launch() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        // 1500 ms is the earliest point at which the splash has given way to the sounds screen, as
        // AppStartTest checks.
        idle(1500);
        mService = RelaxSoundApplication.getSoundService(null);
        return mActivity;
    }

    protected static void idle(long millis) {
        // Runs every main-looper task due within this span of virtual time; nothing really waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static RecyclerView soundsGrid(MainActivity activity) {
        return activity.findViewById(R.id.sounds_recycler_view);
    }

    protected static View tile(MainActivity activity, SoundEnum sound) {
        // Tiles sit at the adapter position equal to the sound's ordinal; if that position is not
        // laid out the holder is null and this throws.
        return soundsGrid(activity).findViewHolderForAdapterPosition(sound.ordinal()).itemView;
    }

    protected static int icon(View view, int imageViewId) {
        // Returns the drawable resource id the image was created from, so tests compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) view.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    protected int pauseResumeIcon() {
        return icon(mActivity.getWindow().getDecorView(), R.id.pause_resume_image_view);
    }

    /** Moves the bar as a user's drag does. */
    protected static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone reports fromUser false, which the app's listener ignores, as the
        // volume test shows; this call repeats the change with fromUser true.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    protected void tap(SoundEnum sound) {
        tile(mActivity, sound).performClick();
        idle(100);
    }

    protected SoundPool pool() {
        return ReflectionHelpers.getField(mService, "mSoundPool");
    }

    protected List<String> poolCalls() {
        return ((RecordingSoundPool) Shadow.extract(pool())).calls;
    }

    /** Plays the media framework's part: the sample with this id has loaded. */
    protected void completeLoad(int soundId) {
        // The listener set on the pool is kept in the shadow's private field; status 0 reports a
        // successful load.
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(pool()), "listener");
        listener.onLoadComplete(pool(), soundId, 0);
        idle(100);
    }

    protected View notificationView() {
        Notification notification = shadowOf(mService).getLastForegroundNotification();
        return notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @After
    public void resetStatics() {
        // The application, its binder callback list, the cached preferences and the database
        // helper are static and outlive each test, so they are cleared here so that the next test
        // starts fresh.
        RuntimeEnvironment.getApplication().onTerminate();
        ((List<?>) ReflectionHelpers.getStaticField(RelaxSoundApplication.class, "mServiceBinderCallbackList")).clear();
        ReflectionHelpers.setStaticField(SharedPreferences.class, "SHARED_PREFERENCES", null);
        HelperFactory.releaseHelper();
    }
}
