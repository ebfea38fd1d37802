/*
 * Wraps one private Android SharedPreferences file that stores the selected sound set id, the
 * timer duration index and a launch counter. sharedPreferencesInit must run before any getter or
 * setter, because they all use the static instance it creates. Writes use apply, so they are saved
 * asynchronously.
 */
package relax.sound.noise.sharedpreferences;

import android.content.Context;

public class SharedPreferences {

    private static final String CURRENT_SELECTED_SOUND_SET_DB_ID = "selected_sound_set_id";
    private static final String TIMER_TIME_INDEX = "timer_time_index";
    private static final String LAUNCH_COUNT = "launch_count";

    private static final String SHARED_PREF_NAME = android.content.SharedPreferences.class.getSimpleName();
    private static final int TIMER_TIME_INDEX_DEFAULT = 0;
    private static android.content.SharedPreferences SHARED_PREFERENCES;

    public static void sharedPreferencesInit(Context context) {
        // Only the first context is used; later calls keep the existing instance.
        if (SHARED_PREFERENCES == null) {
            SHARED_PREFERENCES = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setUpLaunchCount() {
        android.content.SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        // Reads the current count and writes it back plus one, starting from 0 when none is
        // stored.
        editor.putInt(LAUNCH_COUNT, getLaunchCount() + 1);
        editor.apply();
    }

    public static int getLaunchCount() {
        return SHARED_PREFERENCES.getInt(LAUNCH_COUNT, 0);
    }

    public static long getCurrentSoundsSetId() {
        // Returns Integer.MIN_VALUE, widened to long, when no id has been saved.
        return SHARED_PREFERENCES.getLong(CURRENT_SELECTED_SOUND_SET_DB_ID, Integer.MIN_VALUE);
    }

    public static void setCurrentSoundsSetId(long id) {
        android.content.SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        editor.putLong(CURRENT_SELECTED_SOUND_SET_DB_ID, id);
        editor.apply();
    }

    public static int getTimerTimeIndex() {
        // Defaults to index 0 of the timer durations.
        return SHARED_PREFERENCES.getInt(TIMER_TIME_INDEX, TIMER_TIME_INDEX_DEFAULT);
    }

    public static void setTimerTimeIndex(int index) {
        android.content.SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        editor.putInt(TIMER_TIME_INDEX, index);
        editor.apply();
    }

}
