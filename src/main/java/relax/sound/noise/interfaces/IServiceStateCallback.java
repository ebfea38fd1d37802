/*
 * Receives a replaced sounds set or a play/pause change.
 */
package relax.sound.noise.interfaces;

import relax.sound.noise.models.SoundsSetModel;

public interface IServiceStateCallback {
    void onDataChanged(SoundsSetModel model);
    void onStateChanged(boolean isPlay);
}
