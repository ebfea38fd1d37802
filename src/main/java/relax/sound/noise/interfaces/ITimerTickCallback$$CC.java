package relax.sound.noise.interfaces;

public abstract class ITimerTickCallback$$CC {
	/**
	 * Static form of the default getTime. The callback argument is not used.
	 */
	public static long getTime(ITimerTickCallback iTimerTickCallback, int position) {
		return ITimerTickCallback.mTimeArray[position];
	}

	// Reads the interface field so that the interface gets initialized
	public static void $$triggerInterfaceInit() {
		long[] timeArray = ITimerTickCallback.mTimeArray;
	}
}
