/*
 * Builds and shows a dialog that adjusts the device volume and the per-sound levels of one
 * SoundsSetModel. A master seek bar reads and writes the volume through ManagersUtils. Each model
 * entry gets a row with an icon, a level seek bar and a stop button. Row changes update the entry
 * and pass the whole model to the callback, and the stop button removes the sound from the model
 * and its row from the view. Dismissing the dialog calls release.
 */
package relax.sound.noise.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Map;
import java.util.Set;

import relax.sound.noise.R;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.interfaces.IVolumeDialogCallback;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.utils.ManagersUtils;

public class CurrentSoundsSettingsDialog extends BaseDialog {

    private SoundsSetModel mSoundsSetModel;
    private IVolumeDialogCallback mCallback;

    public CurrentSoundsSettingsDialog(Context context,
                                       SoundsSetModel soundsSetModel,
                                       IVolumeDialogCallback callback) {
        super(context);
        mSoundsSetModel = soundsSetModel;
        mCallback = callback;
    }

    /**
     * Constructs and immediately shows the dialog; nothing is returned, so the dialog lives on its
     * own until dismissed.
     */
    public static void newInstance(Context context,
                                   SoundsSetModel soundsSetModel,
                                   IVolumeDialogCallback callback) {
        new CurrentSoundsSettingsDialog(context, soundsSetModel, callback)
                .createDialog();
    }

    @Override
    void createDialog() {
        // Once release has run, the context is null and this method shows nothing.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_sound_settings, null);
            SeekBar currentVolumeSeekBar = dialogView.findViewById(R.id.volume_seek_bar);
            // Index 0 of the returned array becomes the progress and index 1 the maximum, so {5,
            // 15} puts the thumb one third along.
            int[] currentVolume = ManagersUtils.getCurrentVolume(mContext);
            currentVolumeSeekBar.setMax(currentVolume[1]);
            currentVolumeSeekBar.setProgress(currentVolume[0]);
            currentVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only moves made by the user change the device volume.
                    if (fromUser) {
                        ManagersUtils.setVolume(mContext, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Applies the final position once more when the drag ends.
                    ManagersUtils.setVolume(mContext, seekBar.getProgress());
                }
            });

            if (mSoundsSetModel != null) {
                // Each entry maps a SoundEnum ordinal (key) to that sound's level (value); a null
                // model or a null set leaves only the master volume bar.
                Set<Map.Entry<Integer, Integer>> soundIterator = mSoundsSetModel.getSoundIterator();
                if (soundIterator != null) {
                    for (final Map.Entry<Integer, Integer> item : soundIterator) {
                        View soundSettingView = inflater.inflate(R.layout.dialog_item_sound_setting, null);
                        // The row's view id is the sound key, so the stop button can find this
                        // exact row in dialogView later.
                        soundSettingView.setId(item.getKey());

                        ImageView soundImageView = soundSettingView.findViewById(R.id.icon_sound_image_view);
                        SeekBar volumeSeekBar = soundSettingView.findViewById(R.id.volume_seek_bar);
                        // The key indexes SoundEnum.values() directly, so it must be a valid
                        // ordinal or this throws.
                        soundImageView.setImageResource(SoundEnum.values()[item.getKey()].getIconVectorResourceId());
                        volumeSeekBar.setProgress(item.getValue());

                        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (fromUser) {
                                    // Stores the new level in the entry and reports the whole
                                    // model, not just this one sound.
                                    item.setValue(progress);
                                    if (mCallback != null) {
                                        mCallback.onChanged(mSoundsSetModel);
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                item.setValue(seekBar.getProgress());
                                if (mCallback != null) {
                                    mCallback.onChanged(mSoundsSetModel);
                                }
                            }
                        });
                        View stopImageView = soundSettingView.findViewById(R.id.stop_image_view);
                        stopImageView.setOnClickListener(v -> {
                            if (mSoundsSetModel != null) {
                                // The row is removed only when removeSound reports success, and
                                // only then does the callback see the reduced model.
                                if (mSoundsSetModel.removeSound(SoundEnum.values()[item.getKey()])) {
                                    View view = dialogView.findViewById(item.getKey());
                                    if (view != null) {
                                        dialogView.removeView(view);
                                    }
                                    if (mCallback != null) {
                                        mCallback.onChanged(mSoundsSetModel);
                                    }
                                }
                            }
                        });
                        // Index 0 puts each row above the layout's existing children and above
                        // rows added earlier, so entries iterated as A, B show as B, A.
                        dialogView.addView(soundSettingView, 0);
                    }
                }
            }
            builder.setView(dialogView);
            mAlertDialog = builder.create();
            // Dismissal calls release, which nulls the context and the dialog reference.
            mAlertDialog.setOnDismissListener(dialog -> release());
            mAlertDialog.show();
        }
    }
}
