/*
 * Shows the stored favourite sound sets in a vertical RecyclerView inside an AlertDialog.
 * newInstance builds and shows the dialog in one call, the adapter receives the list it was given,
 * and dismissing the dialog calls release.
 */
package relax.sound.noise.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.List;

import relax.sound.noise.R;
import relax.sound.noise.adapters.FavoritesSoundsRecyclerViewAdapter;
import relax.sound.noise.models.SoundsSetModel;

public class FavoritesSoundsSetDialog extends BaseDialog {

    private List<SoundsSetModel> mSoundsSetModelList;

    public FavoritesSoundsSetDialog(Context context, List<SoundsSetModel> soundsSetModelList) {
        super(context);
        mSoundsSetModelList = soundsSetModelList;
    }

    public static void newInstance(Context context, List<SoundsSetModel> soundsSetModelList) {
        new FavoritesSoundsSetDialog(context, soundsSetModelList)
                .createDialog();
    }

    @Override
    void createDialog() {
        // Once release has run, the context is null and this method shows nothing.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            LayoutInflater inflater = LayoutInflater.from(mContext);
            final LinearLayout dialogView = (LinearLayout) inflater
                    .inflate(R.layout.dialog_sounds_favorites, null);

            RecyclerView favoritesRecyclerView = dialogView.findViewById(R.id.favorites_recycler_view);
            // The list goes to the adapter as given; a null or empty list just leaves the list
            // area blank or up to the adapter.
            FavoritesSoundsRecyclerViewAdapter adapter =
                    new FavoritesSoundsRecyclerViewAdapter(mSoundsSetModelList);
            // Vertical and not reversed, so the first set in the list is at the top.
            favoritesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL,
                    false));
            favoritesRecyclerView.setAdapter(adapter);
            builder.setView(dialogView);
            mAlertDialog = builder.create();
            // Dismissal calls release, which clears the context and dialog references.
            mAlertDialog.setOnDismissListener(dialog -> release());
            mAlertDialog.show();
        }
    }

}
