/*
 * Shows one row for every SoundEnum constant, in declaration order. Each row shows an on or off
 * icon, plus a volume bar for sounds in the current SoundsSetModel. Tapping a row adds or removes
 * its sound, and dragging the bar changes that sound's volume. Every change is written to the
 * model and then pushed to SoundService if it is already bound.
 */
package relax.sound.noise.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import relax.sound.noise.R;
import relax.sound.noise.RelaxSoundApplication;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.models.SoundsSetModel;

public class SoundsRecyclerViewAdapter extends RecyclerView.Adapter<SoundsRecyclerViewAdapter.SoundViewHolder> {
    private SoundsSetModel mSoundsSetModel;

    public SoundsRecyclerViewAdapter(SoundsSetModel soundsSetModel) {
        this.mSoundsSetModel = soundsSetModel;
    }

    @Override
    public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_sound, null);
        return new SoundViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SoundViewHolder holder, int position) {
        // Position equals the enum ordinal; getItemCount returns values().length, so the index
        // stays in range.
        final SoundEnum currentSound = SoundEnum.values()[position];

        //Check if sound is added
        if (mSoundsSetModel.isExists(currentSound)) {
            holder.mIconImageView.setImageResource(currentSound.getIconOnResourceId());

            holder.mVolumeSeekBar.setVisibility(View.VISIBLE);
            // On a recycled holder the previous bind's listener is still attached when this runs;
            // setProgress reports isUser false, so that listener writes nothing.
            holder.mVolumeSeekBar.setProgress(mSoundsSetModel.getSoundsVolume(currentSound));

            // A new listener replaces the old one on each bind, so it always edits this row's
            // sound.
            holder.mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
                    if (isUser) {
                        mSoundsSetModel.putSound(currentSound, seekBar.getProgress());
                        updateService(false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Writes the final value once more when the drag ends, for cases where the
                    // last change was not a user change.
                    mSoundsSetModel.putSound(currentSound, seekBar.getProgress());
                    updateService(false);
                }
            });
        } else {
            // INVISIBLE keeps the bar's space, so rows stay the same height whether a sound is on
            // or off.
            holder.mVolumeSeekBar.setVisibility(View.INVISIBLE);
            holder.mIconImageView.setImageResource(currentSound.getIconOffResourceId());
        }

        holder.itemView.setOnClickListener(v -> {
            // A newly added sound starts at half the bar's maximum; a max of 100 gives 50.
            mSoundsSetModel.addOrRemoveSound(currentSound, holder.mVolumeSeekBar.getMax() / 2);
            // Toggles push with the callback flag true; volume edits pass false.
            updateService(true);
        });
    }

    /**
     * Passing null registers no callback; if the service is unbound, this only starts and binds
     * it, and the change is not pushed.
     */
    private void updateService(boolean withCallback) {
        if (RelaxSoundApplication.getSoundService(null) != null)
            RelaxSoundApplication.getSoundService(null).setSoundsSetModel(mSoundsSetModel, withCallback);
    }

    @Override
    public int getItemCount() {
        return SoundEnum.values().length;
    }

    class SoundViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIconImageView;
        private SeekBar mVolumeSeekBar;

        SoundViewHolder(View itemView) {
            super(itemView);
            mIconImageView = itemView.findViewById(R.id.icon_sound_image_view);
            mVolumeSeekBar = itemView.findViewById(R.id.volume_seek_bar);
        }
    }

    public SoundsSetModel getSoundModel() {
        return mSoundsSetModel;
    }

    /**
     * Replaces the model and redraws every row from it.
     */
    public void setSoundModel(SoundsSetModel soundModel) {
        this.mSoundsSetModel = soundModel;
        notifyDataSetChanged();
    }
}
