/*
 * Drives the sounds screen through taps, seek-bar drags, the pause button and the service
 * notification, and checks what reaches SoundPool and the foreground service. Each test starts
 * from a launched app. A tap only loads the sample. Playback starts when the test calls
 * completeLoad with the id RecordingSoundPool handed out: 1 for the first load, 2 for the second,
 * and so on.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.services.SoundService;

public class SoundsScreenTest extends AppTest {
    @Before
    public void launchApp() {
        launch();
    }

    private List<ShadowSoundPool.Playback> plays() {
        // Robolectric's shadow records each play call in this private list.
        return ReflectionHelpers.getField(shadowOf(pool()), "playedSounds");
    }

    private String assetOffset(SoundEnum sound) throws IOException {
        // A load is identified by the asset's byte offset in the package, the same value
        // RecordingSoundPool logs.
        return "load " + mActivity.getAssets().openFd(sound.getAssetSoundName()).getStartOffset();
    }

    @Test
    public void tappingTilesLoopsSoundsAndRemovesThem() throws IOException {
        tap(SoundEnum.FIRE);
        tap(SoundEnum.NIGHT);
        assertEquals(R.drawable.fire_on, icon(tile(mActivity, SoundEnum.FIRE), R.id.icon_sound_image_view));
        SeekBar fireBar = tile(mActivity, SoundEnum.FIRE).findViewById(R.id.volume_seek_bar);
        assertEquals(View.VISIBLE, fireBar.getVisibility());
        assertEquals(50, fireBar.getProgress());
        assertEquals(Arrays.asList(assetOffset(SoundEnum.FIRE), assetOffset(SoundEnum.NIGHT)), poolCalls());
        // Until a sample loads, nothing plays and the service shows no foreground notification.
        assertTrue(plays().isEmpty());
        assertNull(shadowOf(mService).getLastForegroundNotification());

        completeLoad(1);
        completeLoad(2);
        assertEquals(2, plays().size());
        // Sample 2, NIGHT, plays at 0.5 on both sides, the default progress 50 scaled to 0 to 1,
        // with loop -1 so it repeats until stopped.
        assertEquals(new ShadowSoundPool.Playback(2, 0.5f, 0.5f, 0, -1, 1), plays().get(1));
        assertEquals(R.layout.notification_service_layout,
                shadowOf(mService).getLastForegroundNotification().contentView.getLayoutId());
        // A screen started later takes the service's set.
        assertEquals(R.drawable.night_on, icon(tile(launch(), SoundEnum.NIGHT), R.id.icon_sound_image_view));

        tap(SoundEnum.FIRE);
        assertEquals(R.drawable.fire_off, icon(tile(mActivity, SoundEnum.FIRE), R.id.icon_sound_image_view));
        assertEquals(View.INVISIBLE, tile(mActivity, SoundEnum.FIRE).findViewById(R.id.volume_seek_bar).getVisibility());
        // Removing FIRE stops stream 1 and unloads sample 1; the service keeps running while NIGHT
        // still plays.
        assertTrue(poolCalls().containsAll(Arrays.asList("stop 1", "unload 1")));
        assertFalse(shadowOf(mService).isStoppedBySelf());

        tap(SoundEnum.NIGHT);
        // Removing the last sound stops the service and takes its notification down.
        assertTrue(shadowOf(mService).isStoppedBySelf());
        assertTrue(shadowOf(mService).getNotificationShouldRemoved());

        // A sound removed before its sample loads is not started by the load.
        tap(SoundEnum.WAVES);
        tap(SoundEnum.WAVES);
        // WAVES was the third load, so its id is 3; it is unloaded and the play count stays at
        // two.
        completeLoad(3);
        assertTrue(poolCalls().contains("unload 3"));
        assertEquals(2, plays().size());
    }

    @Test
    public void draggingVolumeBarSetsStreamVolume() {
        tap(SoundEnum.FIRE);
        completeLoad(1);
        SeekBar bar = tile(mActivity, SoundEnum.FIRE).findViewById(R.id.volume_seek_bar);
        bar.setProgress(80);
        // setProgress alone arrives with fromUser false and changes nothing; only the user-driven
        // callback updates the model and the pool volume, with 80 giving 0.8.
        assertEquals(50, mService.getSoundsSetModel().getSoundsVolume(SoundEnum.FIRE));

        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals(80, mService.getSoundsSetModel().getSoundsVolume(SoundEnum.FIRE));
        assertTrue(poolCalls().contains("setVolume 1 0.8"));
    }

    @Test
    public void pauseResumeButtonTogglesAllSounds() {
        View button = mActivity.findViewById(R.id.pause_resume_button);
        button.performClick();
        // With nothing playing, the button only swaps its icon and never pauses the pool.
        assertFalse(poolCalls().contains("autoPause"));
        assertEquals(R.drawable.ic_play_arrow_white_24px, pauseResumeIcon());

        tap(SoundEnum.FIRE);
        tap(SoundEnum.NIGHT);
        completeLoad(1);
        completeLoad(2);
        assertEquals(R.drawable.ic_pause_white_24px, pauseResumeIcon());
        button.performClick();
        assertTrue(poolCalls().contains("autoPause"));
        assertEquals(R.drawable.ic_play_arrow_white_24px, pauseResumeIcon());
        button.performClick();
        assertTrue(poolCalls().contains("autoResume"));
        assertEquals(R.drawable.ic_pause_white_24px, pauseResumeIcon());

        // A volume change while paused resumes the sounds, and the button follows.
        button.performClick();
        drag(tile(mActivity, SoundEnum.FIRE).findViewById(R.id.volume_seek_bar), 70);
        // After a drag while paused, autoResume must be the pool's latest call, coming after any
        // volume change.
        assertEquals("autoResume", poolCalls().get(poolCalls().size() - 1));
        assertEquals(R.drawable.ic_pause_white_24px, pauseResumeIcon());
    }

    @Test
    public void notificationTogglesPlaybackAndOpensApp() {
        tap(SoundEnum.FIRE);
        completeLoad(1);
        View notification = notificationView();
        assertEquals(R.drawable.ic_pause_white_24px, icon(notification, R.id.pause_resume_image_view));
        assertEquals(mActivity.getString(R.string.timer_not_started_text),
                ((TextView) notification.findViewById(R.id.timer_text)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        notification.findViewById(R.id.pause_resume_image_view).performClick();
        // The notification's button sends PLAY_PAUSE_ACTION as a service intent; Robolectric only
        // records it, so the test delivers it to onStartCommand by hand.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SoundService.PLAY_PAUSE_ACTION, sent.getAction());
        mService.onStartCommand(sent, 0, 1);
        assertTrue(poolCalls().contains("autoPause"));
        // The notification is rebuilt, so a fresh view is inflated to see the play icon.
        assertEquals(R.drawable.ic_play_arrow_white_24px, icon(notificationView(), R.id.pause_resume_image_view));

        notification.performClick();
        // Tapping the notification body opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
