/*
 * Shows a single-choice list of timer durations from a string array, with the saved index
 * preselected. Picking an item passes its index to the callback and closes the dialog. Cancel only
 * closes it. Either way, dismissal calls release.
 */
package relax.sound.noise.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import relax.sound.noise.R;
import relax.sound.noise.interfaces.ITimerTickCallback;
import relax.sound.noise.sharedpreferences.SharedPreferences;

public class TimerDialog extends BaseDialog {

    private ITimerTickCallback mTimerTickCallback;

    private TimerDialog(Context context, ITimerTickCallback timerTickCallback) {
        super(context);
        mTimerTickCallback = timerTickCallback;
    }

    public static void newInstance(Context context, ITimerTickCallback timerTickCallback) {
        new TimerDialog(context, timerTickCallback).createDialog();
    }

    @Override
    void createDialog() {
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.timer_title));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text),
                    (dialog, which) -> dialog.dismiss());
            // The preselected row comes from the stored timer index, which must fall within the
            // array's bounds to appear checked.
            builder.setSingleChoiceItems(mContext.getResources().getStringArray(R.array.timer_time_values_titles),
                    SharedPreferences.getTimerTimeIndex(),
                    (dialog, which) -> {
                        if (mTimerTickCallback != null) {
                            // Passes the chosen position, not a time value; storing the choice is
                            // left to the callback.
                            mTimerTickCallback.setTimerTime(which);
                        }
                        dialog.dismiss();
                    });

            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(dialog -> release());
            mAlertDialog.show();
        }
    }
}
