package relax.sound.noise.utils;

import java.util.Locale;

public class DateUtils {

    /**
     * Formats the remaining time as hours:minutes:seconds, a started second counted whole, e.g.
     * 3722001 gives "01:02:03". Gives an empty string when no time remains.
     */
    public static String getTimerTime(long millis) {
        long seconds = (millis + 999) / 1000;
        if (seconds <= 0) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
