/*
 * Tints a seek bar's progress drawable with one color; SRC_IN keeps the drawable's shape but
 * replaces its colors.
 */
package relax.sound.noise.utils;

import android.graphics.PorterDuff;
import android.widget.SeekBar;

public class ViewUtils {


    public static void setSeekbarColor(SeekBar seekBar,int seekbarColor) {
        seekBar.getProgressDrawable().setColorFilter(seekbarColor, PorterDuff.Mode.SRC_IN);
    }

}
