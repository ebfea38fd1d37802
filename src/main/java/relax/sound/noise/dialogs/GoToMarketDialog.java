/*
 * Shows a dialog whose button opens the app's store page. The page link comes from a string
 * resource and is sent as an ACTION_VIEW intent. The dialog closes whether or not an app could
 * open it.
 */
package relax.sound.noise.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import relax.sound.noise.R;

public class GoToMarketDialog extends BaseDialog {

    private GoToMarketDialog(Context context) {
        super(context);
    }

    public static void newInstance(Context context) {
        new GoToMarketDialog(context).createDialog();
    }

    @Override
    void createDialog() {
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            final View dialogView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_go_to_market, null);
            builder.setView(dialogView);

            // The click handler reads mAlertDialog only when clicked, so the field is already set
            // by the assignment below by then.
            dialogView.findViewById(R.id.market_button).setOnClickListener(v -> {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(mContext.getResources().getString(R.string.redirect_google_market_url)));
                try {
                    mContext.startActivity(marketIntent);
                } catch (Exception e) {
                    // No app can open the market link; just close the dialog
                }
                // Dismissing triggers release, so mContext and mAlertDialog are null after this
                // line.
                mAlertDialog.dismiss();
            });

            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(dialog -> release());
            mAlertDialog.show();
        }
    }
}
