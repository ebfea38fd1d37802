/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. Each crash is first logged at error level with the thread name and stack trace, then
 * passed on to that earlier handler.
 */
package relax.sound.noise.utils;

import android.content.Context;
import android.util.Log;

/**
 * Reports an uncaught exception and then hands it to the handler that was installed before.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashReportHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    public static void attach(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
