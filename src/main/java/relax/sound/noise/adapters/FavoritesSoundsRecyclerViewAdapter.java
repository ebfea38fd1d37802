/*
 * Lists saved sound sets by title. Tapping a row stores that set's id in preferences as the
 * current set.
 */
package relax.sound.noise.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import relax.sound.noise.R;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.sharedpreferences.SharedPreferences;

public class FavoritesSoundsRecyclerViewAdapter extends RecyclerView.Adapter<FavoritesSoundsRecyclerViewAdapter.FavoriteSoundsViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show after a notify; a null list gives
     * zero rows.
     */
    private List<SoundsSetModel> mSoundsSetModelList;

    public FavoritesSoundsRecyclerViewAdapter(List<SoundsSetModel> soundsSetModelList) {
        this.mSoundsSetModelList = soundsSetModelList;
    }

    @Override
    public FavoriteSoundsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_favorite, null);
        return new FavoritesSoundsRecyclerViewAdapter.FavoriteSoundsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FavoriteSoundsViewHolder holder, int position) {
        // Uses the bound position; the listener below re-reads the position at tap time.
        holder.mTitleTextView.setText(mSoundsSetModelList.get(position).getTitle());
        // The row's current position is read at click time, not the bound one, so the click stays
        // correct after the list shifts. A row that is being removed has no position, and its tap is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                SharedPreferences.setCurrentSoundsSetId(mSoundsSetModelList.get(holder.getAdapterPosition()).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSoundsSetModelList == null ? 0 : mSoundsSetModelList.size();
    }

    /**
     * Caches the title view so binding does not search the row again.
     */
    class FavoriteSoundsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        FavoriteSoundsViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.favorite_set_title);
        }
    }
}
