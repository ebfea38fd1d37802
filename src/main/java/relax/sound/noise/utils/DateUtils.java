package relax.sound.noise.utils;

import java.util.Locale;

public class DateUtils {

    /**
     * Formats the remaining time as hours:minutes:seconds, e.g. 3723000 gives "01:02:03". Gives an
     * empty string when no whole second remains.
     */
    public static String getTimerTime(long millis) {
        long seconds = millis / 1000;
        if (seconds <= 0) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
