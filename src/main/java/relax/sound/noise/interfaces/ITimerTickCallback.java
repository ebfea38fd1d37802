/*
 * Timer callbacks; getTime returns the mTimeArray entry at a chosen position, and position zero
 * gives zero.
 */
package relax.sound.noise.interfaces;

public interface ITimerTickCallback {
    long[] mTimeArray = { 0, 300000, 600000, 1800000, 3600000, 7200000, 18000000 };

    void setTimerTime(int position);

    void onTick(long millisUntilFinished);

    void onFinish();

    default long getTime(int position) {
        return mTimeArray[position];
    }
}
