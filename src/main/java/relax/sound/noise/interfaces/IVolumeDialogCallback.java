/*
 * Hands back a SoundsSetModel edited in a settings dialog.
 */
package relax.sound.noise.interfaces;

import relax.sound.noise.models.SoundsSetModel;

public interface IVolumeDialogCallback {
    void onChanged(SoundsSetModel soundsSetModel);
}
