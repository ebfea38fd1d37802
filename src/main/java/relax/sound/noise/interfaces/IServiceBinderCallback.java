/*
 * Notifies whether the sound service became available or not.
 */
package relax.sound.noise.interfaces;

public interface IServiceBinderCallback {
    void onServiceConnected();

    void onServiceNotConnected();
}
