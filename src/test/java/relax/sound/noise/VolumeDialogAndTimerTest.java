/*
 * Tests the volume dialog and the sleep timer with FIRE and NIGHT already playing as samples 1 and
 * 2. The volume dialog has one row per playing sound, found by using the sound's ordinal as the
 * view id, followed by a music-stream bar. The timer dialog offers seven choices and stores the
 * chosen index in preferences. The service then counts down and feeds both the screen label and
 * the notification.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.interfaces.ITimerTickCallback;
import relax.sound.noise.interfaces.ITimerTickCallback$$CC;
import relax.sound.noise.sharedpreferences.SharedPreferences;

public class VolumeDialogAndTimerTest extends AppTest {

    @Before
    public void playTwoSounds() {
        launch();
        tap(SoundEnum.FIRE);
        tap(SoundEnum.NIGHT);
        completeLoad(1);
        completeLoad(2);
    }

    private TextView timerText() {
        return mActivity.findViewById(R.id.timer_text);
    }

    private String notificationTimerText() {
        return ((TextView) notificationView().findViewById(R.id.timer_text)).getText().toString();
    }

    private ListView openTimerDialog() {
        mActivity.findViewById(R.id.timer_button).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void chooseTimer(int position) {
        openTimerDialog().performItemClick(null, position, position);
        // Runs tasks that are already due, so the choice takes effect before the test reads
        // anything.
        idle(0);
    }

    @Test
    public void volumeDialogSetsMusicVolumeAndEachSound() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        mActivity.findViewById(R.id.volume_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        View fireRow = dialog.findViewById(SoundEnum.FIRE.ordinal());
        ViewGroup rows = (ViewGroup) fireRow.getParent();
        // The music bar is the container's last child, after the sound rows.
        SeekBar musicBar = (SeekBar) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), musicBar.getMax());
        // Its range and start come from the music stream (5 of the stream's maximum), and dragging
        // it writes the stream volume.
        assertEquals(5, musicBar.getProgress());
        drag(musicBar, 9);
        assertEquals(9, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        assertEquals(R.drawable.ic_campfire, icon(fireRow, R.id.icon_sound_image_view));
        SeekBar fireBar = fireRow.findViewById(R.id.volume_seek_bar);
        assertEquals(50, fireBar.getProgress());
        drag(fireBar, 30);
        // Progress 30 of 100 gives a pool volume of 0.3 for stream 1.
        assertTrue(poolCalls().contains("setVolume 1 0.3"));

        fireRow.findViewById(R.id.stop_image_view).performClick();
        assertNull(dialog.findViewById(SoundEnum.FIRE.ordinal()));
        // Two children remain: NIGHT's row and the music bar.
        assertEquals(2, rows.getChildCount());
        assertFalse(mService.getSoundsSetModel().isExists(SoundEnum.FIRE));
        assertTrue(poolCalls().contains("unload 1"));
    }

    @Test
    public void sleepTimerCountsDownAndPauses() {
        assertEquals(7, openTimerDialog().getCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves index 0, which means no timer.
        assertEquals(0, SharedPreferences.getTimerTimeIndex());
        assertFalse(mService.isTimerActive());

        chooseTimer(1);
        assertEquals(1, SharedPreferences.getTimerTimeIndex());
        assertEquals(1, openTimerDialog().getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();
        idle(1000);
        assertEquals(View.VISIBLE, timerText().getVisibility());
        // Choice 1 is five minutes, so after one second 299 s remain, shown as 00:04:59 in both
        // places.
        assertEquals("00:04:59", timerText().getText().toString());
        assertEquals("00:04:59", notificationTimerText());

        idle(300000);
        assertEquals(View.GONE, timerText().getVisibility());
        // When the countdown ends, the label hides, the pool is paused, and the button and
        // notification return to their idle state.
        assertEquals("autoPause", poolCalls().get(poolCalls().size() - 1));
        assertEquals(R.drawable.ic_play_arrow_white_24px, pauseResumeIcon());
        assertEquals(mActivity.getString(R.string.timer_not_started_text), notificationTimerText());

        chooseTimer(2);
        idle(1000);
        assertEquals("00:09:59", notificationTimerText());
        // Choosing index 0 cancels a running timer.
        chooseTimer(0);
        assertFalse(mService.isTimerActive());
        assertEquals(View.GONE, timerText().getVisibility());
        assertEquals(mActivity.getString(R.string.timer_not_started_text), notificationTimerText());

        for (int position = 0; position < ITimerTickCallback.mTimeArray.length; position++) {
            // For every position, the screen fragment must give the same duration as the static
            // getTime on ITimerTickCallback$$CC.
            assertEquals(ITimerTickCallback$$CC.getTime(null, position), ((ITimerTickCallback) mActivity
                    .getSupportFragmentManager().findFragmentById(R.id.container_fragment_layout)).getTime(position));
        }

        // A closed screen's label is left alone; the next screen shows the countdown.
        chooseTimer(1);
        TextView closedText = timerText();
        String shown = closedText.getText().toString();
        mController.destroy();
        idle(1000);
        // The destroyed screen's label no longer receives ticks.
        assertEquals(shown, closedText.getText().toString());
        launch();
        idle(1000);
        // 3.5 s of looper time have passed since choice 1 (1000 ms before the new launch, 1500
        // inside it, 1000 after), so the new screen shows 00:04:57 of the five minutes.
        assertEquals("00:04:57", timerText().getText().toString());
    }
}
