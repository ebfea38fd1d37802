/*
 * Keeps one app-wide handle to the sound service in static fields, so any screen can reach it
 * without binding on its own. onCreate sets up crash reporting, analytics, preferences and the
 * database helper, then builds the single ServiceConnection that getSoundService uses.
 * getSoundService starts and binds the service on demand and returns null until the binder
 * arrives. Callbacks passed in are added to a shared list, and every entry is told about each
 * connect and disconnect. attachBaseContext must have stored a context first, since that context
 * is what starts and binds the service.
 */
package relax.sound.noise;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;

import com.inappertising.ads.ExternalAnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import relax.sound.noise.db.HelperFactory;
import relax.sound.noise.interfaces.IServiceBinderCallback;
import relax.sound.noise.services.SoundService;
import relax.sound.noise.sharedpreferences.SharedPreferences;
import relax.sound.noise.utils.CrashReportHandler;

public class RelaxSoundApplication extends MultiDexApplication {
    private static ServiceConnection mServiceConnection;
    private static SoundService mSoundService;
    private static Context mApplicationContext;
    private static List<IServiceBinderCallback> mServiceBinderCallbackList =
            new ArrayList<>();

    /**
     * Returns null while the service is not yet bound; the caller learns of the binding through
     * its callback. With no context stored, the else branch runs: the callback is told connected
     * at once and null is returned.
     */
    public static SoundService getSoundService(IServiceBinderCallback callback) {
        if (mSoundService == null && mApplicationContext != null) {
            // Each call made before binding adds its callback again and issues another start and
            // bind.
            if (callback != null) mServiceBinderCallbackList.add(callback);

            Intent serviceIntent = new Intent(mApplicationContext, SoundService.class);

            // From Android O a service started from the background must be started as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mApplicationContext.startForegroundService(serviceIntent);
            } else {
                mApplicationContext.startService(serviceIntent);
            }

            // BIND_AUTO_CREATE creates the service if the start above has not done so yet.
            mApplicationContext.bindService(
                    serviceIntent,
                    mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        } else if (callback != null) {
            callback.onServiceConnected();
        }
        return mSoundService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReportHandler.attach(this);
        ExternalAnalyticsManager.initAllMetrics(this);
        SharedPreferences.sharedPreferencesInit(this);
        initDB();
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only a SoundServiceBinder sets the service; any other binder leaves the field
                // null and notifies no one.
                if (service instanceof SoundService.SoundServiceBinder) {
                    mSoundService = ((SoundService.SoundServiceBinder) service).getService();
                    if (mServiceBinderCallbackList != null)
                        for (IServiceBinderCallback item : mServiceBinderCallbackList)
                            item.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Listeners are notified, but mSoundService keeps its old reference.
                if (mServiceBinderCallbackList != null)
                    for (IServiceBinderCallback item : mServiceBinderCallbackList)
                        item.onServiceNotConnected();
            }
        };
    }

    private void initDB() {
        HelperFactory.setHelper(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored here because this runs before onCreate, so the context exists before any
        // getSoundService call.
        mApplicationContext = base;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        mSoundService = null;
        mApplicationContext = null;
    }
}
