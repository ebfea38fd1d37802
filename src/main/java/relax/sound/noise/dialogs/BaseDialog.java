/*
 * Base for the app's dialogs: holds the context and the built AlertDialog, and release clears both
 * once a dialog is dismissed.
 */
package relax.sound.noise.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public abstract class BaseDialog {
    protected Context mContext;
    protected AlertDialog mAlertDialog;

    public BaseDialog(Context context) {
        mContext = context;
    }

    abstract void createDialog();

    protected void release() {
        mContext = null;
        mAlertDialog = null;
    }

}
