/*
 * Checks what a cold start of MainActivity does, using AppTest's helpers and static reset. The
 * splash screen shows full-screen and gives way to the sounds screen once the looper's clock
 * reaches 1.5 seconds, by which point the sound service is bound. A second test counts launches in
 * preferences and expects one conversion event on the third.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.fragments.SoundsFragment;
import relax.sound.noise.fragments.SplashFragment;
import relax.sound.noise.sharedpreferences.SharedPreferences;

public class AppStartTest extends AppTest {

    @Test
    public void launchShowsSplashThenSoundsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment_layout) instanceof SplashFragment);
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));

        // 1400 ms is still short of the switch; the further 100 ms below reaches 1500, the point
        // by which the sounds screen must show.
        idle(1400);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment_layout) instanceof SplashFragment);
        idle(100);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment_layout) instanceof SoundsFragment);
        assertEquals(8, soundsGrid(activity).getAdapter().getItemCount());
        assertEquals(R.drawable.fire_off, icon(tile(activity, SoundEnum.FIRE), R.id.icon_sound_image_view));
        assertNotNull(RelaxSoundApplication.getSoundService(null));
    }

    @Test
    public void everyThirdLaunchSendsConversion() {
        for (int launch = 1; launch <= 3; launch++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(launch, SharedPreferences.getLaunchCount());
            // Launches 1 and 2 log nothing under ModernTracker; launch 3 logs exactly one entry.
            assertEquals(launch == 3 ? 1 : 0, logs("ModernTracker").size());
        }
        assertTrue(logs("ModernTracker").get(0).startsWith("CONVERSION"));
    }
}
