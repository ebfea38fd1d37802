/*
 * Keeps a set of looping sounds playing inside an Android service, with a foreground notification
 * and an optional countdown timer. Clients bind through SoundServiceBinder, register state
 * callbacks and pass in a SoundsSetModel. setSoundsSetModel stops and unloads sounds the model
 * dropped, changes the volume of the rest, and then loads new samples, each of which starts
 * looping once SoundPool reports its load is done. mIsPlay and mIsPaused are the shared playback
 * state that startForeground draws into the notification and onStateChanged reports to callbacks.
 * When CustomTimer runs out, it pauses playback.
 */
package relax.sound.noise.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import relax.sound.noise.R;
import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.enums.SoundEnum;
import relax.sound.noise.interfaces.IServiceStateCallback;
import relax.sound.noise.interfaces.ITimerTickCallback;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.sharedpreferences.SharedPreferences;
import relax.sound.noise.utils.AssetUtils;
import relax.sound.noise.utils.DateUtils;

public class SoundService extends Service {

    /**
     * Model volumes are divided by this to give SoundPool's 0..1 gain, so a model volume of 50
     * becomes 0.5.
     */
    public static final float MAX_VOLUME_FACTOR = 100f;
    public static final String PLAY_PAUSE_ACTION = "action_play_pause";
    private static final int ID_NOTIFICATION = 321;
    private boolean mIsPlay = false;
    private boolean mIsPaused = false;
    private SoundPool mSoundPool;
    /**
     * Maps each sound to the sample id returned by SoundPool.load; the entry exists from the
     * moment loading begins, not only once it finishes.
     */
    private Map<SoundEnum, Integer> mSoundSessionId;
    /**
     * Maps each sound to the stream id returned by SoundPool.play, which is needed to stop that
     * stream or change its volume.
     */
    private Map<SoundEnum, Integer> mPlayngSoundSessionId;
    private SoundsSetModel mSoundsSetModel;
    private List<IServiceStateCallback> mServiceStateCallbacks;
    /**
     * Remaining countdown time, refreshed on each tick and shown in the notification.
     */
    private long mTimerMillis = 0;
    private boolean mIsTimerStarted = false;

    private CountDownTimer mCountDownTimer;
    private ITimerTickCallback mTimerTickCallback;
    private SoundServiceBinder mBinder = new SoundServiceBinder();

    private RemoteViews mRemoteViews;
    private NotificationCompat.Builder mBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // One stream slot per SoundEnum value, so every sound can play at the same time.
        mSoundPool = new SoundPool(SoundEnum.values().length, AudioManager.STREAM_MUSIC, 0);
        mSoundSessionId = new HashMap<>();
        mPlayngSoundSessionId = new HashMap<>();
    }

    public void setTimerCallback(ITimerTickCallback timerCallback) {
        mTimerTickCallback = timerCallback;
    }

    /**
     * The list is created lazily and duplicates are not filtered, so a callback added twice is
     * notified twice.
     */
    public void addCallBack(IServiceStateCallback callback) {
        if (mServiceStateCallbacks == null) {
            mServiceStateCallbacks = new ArrayList<>();
        }
        mServiceStateCallbacks.add(callback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, including a null intent, fall through and are ignored.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case PLAY_PAUSE_ACTION:
                    pauseResume();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void removeCallBack(IServiceStateCallback callback) {
        if (mServiceStateCallbacks != null) {
            mServiceStateCallbacks.remove(callback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class SoundServiceBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    /**
     * When withCallback is false the callbacks are not notified, but checkState still runs at the
     * end.
     */
    public void setSoundsSetModel(SoundsSetModel model, boolean withCallback) {
        mSoundsSetModel = model;
        // Iterates over a copy because entries are removed from mPlayngSoundSessionId inside the
        // loop.
        Map<SoundEnum, Integer> temp = new HashMap<>(mPlayngSoundSessionId);
        for (Map.Entry<SoundEnum, Integer> item : temp.entrySet()) {
            if (!model.isExists(item.getKey())) {
                mSoundPool.stop(item.getValue());
                mPlayngSoundSessionId.remove(item.getKey());
                if (mSoundSessionId.containsKey(item.getKey())) {
                    mSoundPool.unload(mSoundSessionId.get(item.getKey()));
                    mSoundSessionId.remove(item.getKey());
                }
            } else {
                // A sound the model keeps only has its stream volume changed; a model volume of 75
                // gives 0.75 on both channels.
                float volume = model.getSoundsVolume(item.getKey()) / MAX_VOLUME_FACTOR;
                mSoundPool.setVolume(item.getValue(), volume, volume);
            }
        }
        temp.clear();
        // A sample that is still loading is unloaded too, so its load does not start a removed
        // sound.
        for (SoundEnum loading : new ArrayList<>(mSoundSessionId.keySet())) {
            if (!model.isExists(loading)) {
                mSoundPool.unload(mSoundSessionId.remove(loading));
            }
        }
        // loadSamples only loads sounds that have no sample id yet, so sounds already playing are
        // not restarted.
        loadSamples(model);
        if (withCallback) {
            onDataChanged();
            onStateChanged();
        }
        // Runs last, so an empty model stops the service after its sounds have been cleared.
        checkState();
    }

    public void setTimerAndStart() {
        // The static preferences must be initialised before the stored index can be read.
        SharedPreferences.sharedPreferencesInit(this);
        // The stored index selects one duration from mTimeArray.
        setTimerAndStart(ITimerTickCallback.mTimeArray[SharedPreferences.getTimerTimeIndex()]);
    }

    /**
     * A zero or negative duration cancels any running timer instead of starting one.
     */
    public void setTimerAndStart(long millis) {
        if (millis > 0) {
            if (mIsTimerStarted) {
                stopTimer();
            }
            // Ticks once per second, and each tick refreshes the notification text.
            mCountDownTimer = new CustomTimer(millis, 1000);
            mCountDownTimer.start();
            mIsTimerStarted = true;
        } else {
            stopTimer();
        }
    }

    public void stopTimer() {
        // Does nothing until a timer has been created; the timer object is kept after cancel, so
        // later calls still notify the tick callback's onFinish.
        if (mCountDownTimer != null) {
            mIsTimerStarted = false;
            mCountDownTimer.cancel();
            if (mTimerTickCallback != null) {
                mTimerTickCallback.onFinish();
            }
            onStateChanged();
            // Redraws the notification so the timer text falls back to the not-started string.
            startForeground();
        }
    }

    public void onDataChanged() {
        if (mServiceStateCallbacks != null && mSoundsSetModel != null) {
            // Removes at most one null entry; the null check in the loop covers any others.
            mServiceStateCallbacks.remove(null);
            for (IServiceStateCallback callback : mServiceStateCallbacks) {
                if (callback != null) {
                    callback.onDataChanged(mSoundsSetModel);
                }
            }
        }
    }

    public void pauseResume() {
        // Toggles only while something is playing; SoundPool.autoPause and autoResume act on all
        // active streams at once.
        if (mIsPlay) {
            if (mIsPaused) {
                mSoundPool.autoResume();
            } else {
                mSoundPool.autoPause();
            }
            mIsPaused = !mIsPaused;
            startForeground();
            onStateChanged();
        }
        // Runs even when nothing is playing, so a play/pause action with an empty model stops the
        // service.
        checkState();
    }

    public void onStateChanged() {
        if (mServiceStateCallbacks != null) {
            for (IServiceStateCallback item : mServiceStateCallbacks) {
                // Callbacks receive true only when playing and not paused.
                item.onStateChanged(mIsPlay && !mIsPaused);
            }
        }
    }

    private void startLoop(SoundEnum soundEnum) {
        // Does nothing if the sound was unloaded before its load completed.
        if (mSoundSessionId.containsKey(soundEnum)) {
            float volume = mSoundsSetModel.getSoundsVolume(soundEnum) / MAX_VOLUME_FACTOR;
            // A loop count of -1 repeats forever, at priority 0 and normal rate 1.
            mPlayngSoundSessionId.put(soundEnum, mSoundPool.play(mSoundSessionId.get(soundEnum), volume, volume, 0, -1, 1));
            boolean wasStopped = !mIsPlay;
            mIsPlay = true;
            mIsPaused = false;
            // The notification is rebuilt only on the change from stopped to playing; further
            // sounds reuse it.
            if (wasStopped) {
                startForeground();
            }
            onStateChanged();
        }
    }

    public void loadSamples(SoundsSetModel model) {
        // Adding sounds while paused first resumes the existing streams, so new loops do not start
        // next to paused ones.
        if (mIsPlay && mIsPaused) {
            mSoundPool.autoResume();
            mIsPaused = false;
            onStateChanged();
        }
        for (Map.Entry<Integer, Integer> item : model.getSoundIterator()) {
            // Model keys are SoundEnum ordinals.
            final SoundEnum soundEnum = SoundEnum.values()[item.getKey()];
            if (!mSoundSessionId.containsKey(soundEnum)) {
                // start the sound whose sample has just been loaded
                mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                    for (Map.Entry<SoundEnum, Integer> loaded : mSoundSessionId.entrySet()) {
                        // Comparing an Integer with an int unboxes it, so this compares values.
                        if (loaded.getValue() == sampleId) {
                            startLoop(loaded.getKey());
                        }
                    }
                });
                // Storing the sample id before the load finishes marks the sound as loading and
                // keeps a later call from loading it again.
                mSoundSessionId.put(soundEnum, mSoundPool.load(AssetUtils.getSoundDescriptorFromAssets(soundEnum.getAssetSoundName(), getAssets()), 0));
            }
        }
        // An empty model resets both flags, so the notification and callbacks see nothing playing.
        if (model.getSoundIterator().size() < 1) {
            mIsPlay = false;
            mIsPaused = false;
        }
    }

    public SoundsSetModel getSoundsSetModel() {
        return mSoundsSetModel;
    }

    public void setSoundsSetModel(SoundsSetModel model) {
        setSoundsSetModel(model, true);
    }

    public void checkState() {
        // The service stays in the foreground only while a model with at least one sound exists;
        // otherwise it removes the notification and stops itself.
        if (mSoundsSetModel != null && mSoundsSetModel.isExists() && mSoundsSetModel.getSoundIterator().size() > 0) {
            startForeground();
        } else {
            stopForeground(true);
            stopSelf();
        }
    }

    private void release() {
        mIsPlay = false;
        mIsPaused = false;
        if (mSoundPool != null) {
            // Both id maps are cleared because their sample and stream ids mean nothing once the
            // pool is released.
            if (mSoundSessionId != null) {
                mSoundSessionId.clear();
            }
            if (mPlayngSoundSessionId != null) {
                mPlayngSoundSessionId.clear();
            }
            mSoundPool.release();
            mSoundPool = null;
        }
        mSoundsSetModel = null;
        onStateChanged();
    }

    /**
     * Builds or refreshes the foreground notification from mIsPlay, mIsPaused and the timer; when
     * nothing is playing it leaves the foreground instead.
     */
    private void startForeground() {
        String channelId = "channel_id";
        if (mIsPlay) {
            // The builder and RemoteViews are created once and reused on every later refresh.
            if (mRemoteViews == null) {
                mBuilder = new NotificationCompat.Builder(SoundService.this, channelId);
                mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_service_layout);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from API 26; this one is created with sound and
            // vibration turned off.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Intent intent = new Intent(SoundService.this, SoundService.class);
            intent.setAction(PLAY_PAUSE_ACTION);
            // The button sends PLAY_PAUSE_ACTION back to this service, where onStartCommand
            // handles it.
            PendingIntent pendingIntent = PendingIntent.getService(SoundService.this, 0, intent, 0);
            mRemoteViews.setOnClickPendingIntent(R.id.pause_resume_image_view, pendingIntent);
            Intent newIntent = new Intent(SoundService.this, MainActivity.class);
            // Tapping anywhere else on the notification opens MainActivity.
            pendingIntent = PendingIntent.getActivity(SoundService.this, 0, newIntent, 0);
            mRemoteViews.setOnClickPendingIntent(R.id.notification_layout, pendingIntent);
            if (mIsPlay) {
                if (mIsPaused) {
                    mRemoteViews.setImageViewResource(R.id.pause_resume_image_view, R.drawable.ic_play_arrow_white_24px);
                } else {
                    mRemoteViews.setImageViewResource(R.id.pause_resume_image_view, R.drawable.ic_pause_white_24px);

                }
            }
            String timerString = DateUtils.getTimerTime(mTimerMillis);
            // The countdown is shown only while the timer runs and the formatted text is not
            // empty.
            if (mIsTimerStarted && (timerString != null && !timerString.isEmpty())) {
                mRemoteViews.setTextViewText(R.id.timer_text, timerString);
            } else {
                mRemoteViews.setTextViewText(R.id.timer_text, getResources().getString(R.string.timer_not_started_text));
            }
            mBuilder.setSmallIcon(R.drawable.ic_notif);
            mBuilder.setCustomContentView(mRemoteViews);
            startForeground(ID_NOTIFICATION, mBuilder.build());
        } else {
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs before stopTimer, so the last state callback reports that nothing is
        // playing.
        release();
        stopTimer();
    }

    public boolean isTimerActive() {
        return mIsTimerStarted;
    }

    /**
     * An inner class, so it writes the service's timer fields directly.
     */
    public class CustomTimer extends CountDownTimer {

        CustomTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mIsTimerStarted = true;
            mTimerMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mIsTimerStarted = true;
            mTimerMillis = millisUntilFinished;
            startForeground();
            if (mTimerTickCallback != null) {
                mTimerTickCallback.onTick(millisUntilFinished);
            }

        }

        @Override
        public void onFinish() {
            mIsTimerStarted = false;
            mTimerMillis = 0;
            // Finishing pauses playback rather than stopping it, so it can be resumed from the
            // notification.
            if (mIsPlay && !mIsPaused) {
                pauseResume();
            }
            // Refreshes the notification so it shows the not-started text.
            startForeground();
            if (mTimerTickCallback != null) {
                mTimerTickCallback.onFinish();
            }
        }
    }
}
