/*
 * Shows the sounds grid with volume, pause/resume and timer buttons, and mirrors the state held by
 * the sound service that RelaxSoundApplication provides. The adapter starts on an empty
 * SoundsSetModel. Once onServiceConnected runs, it swaps in the service's model and registers this
 * fragment for state and timer updates. User actions flow the other way: dialogs report back
 * through onChanged and setTimerTime, which forward to the service. onDestroyView unregisters both
 * callbacks.
 */
package relax.sound.noise.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import relax.sound.noise.R;
import relax.sound.noise.RelaxSoundApplication;
import relax.sound.noise.adapters.SoundsRecyclerViewAdapter;
import relax.sound.noise.dialogs.CurrentSoundsSettingsDialog;
import relax.sound.noise.dialogs.TimerDialog;
import relax.sound.noise.interfaces.IServiceBinderCallback;
import relax.sound.noise.interfaces.IServiceStateCallback;
import relax.sound.noise.interfaces.ITimerTickCallback;
import relax.sound.noise.interfaces.IVolumeDialogCallback;
import relax.sound.noise.models.SoundsSetModel;
import relax.sound.noise.sharedpreferences.SharedPreferences;
import relax.sound.noise.utils.DateUtils;

public class SoundsFragment extends BaseFragment
        implements View.OnClickListener,
        IServiceBinderCallback,
        IServiceStateCallback,
        IVolumeDialogCallback,
        ITimerTickCallback {
    /**
     * Number of columns in the sounds grid built in initView.
     */
    public final static int COLUMN_RECYCLER_VIEW_COUNT = 2;

    private TextView mTimerTextView;
    private ImageView mPauseResumeButton;
    private SoundsRecyclerViewAdapter mSoundsRecyclerViewAdapter;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_sounds, null);

        RecyclerView soundsRecyclerView = (RecyclerView) findViewById(R.id.sounds_recycler_view);
        mPauseResumeButton = (ImageView) findViewById(R.id.pause_resume_image_view);
        mTimerTextView = (TextView) findViewById(R.id.timer_text);

        // Starts with an empty set so the grid can render before the service connects;
        // onServiceConnected replaces it.
        mSoundsRecyclerViewAdapter = new SoundsRecyclerViewAdapter(new SoundsSetModel());
        GridLayoutManager gridLayoutManager = new GridLayoutManager
                (mMainActivity, COLUMN_RECYCLER_VIEW_COUNT, RecyclerView.VERTICAL, false);
        soundsRecyclerView.setLayoutManager(gridLayoutManager);
        soundsRecyclerView.setAdapter(mSoundsRecyclerViewAdapter);

        findViewById(R.id.volume_button).setOnClickListener(this);
        findViewById(R.id.pause_resume_button).setOnClickListener(this);
        findViewById(R.id.timer_button).setOnClickListener(this);

        // The only call here with a non-null argument: it passes this fragment, which implements
        // IServiceBinderCallback, while every other call passes null.
        RelaxSoundApplication.getSoundService(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.volume_button:
                // Passes this fragment as the IVolumeDialogCallback, whose onChanged forwards the
                // edited set to the service.
                CurrentSoundsSettingsDialog.newInstance(mMainActivity,
                        mSoundsRecyclerViewAdapter.getSoundModel(), this);
                break;
            case R.id.pause_resume_button:
                if (RelaxSoundApplication.getSoundService(null) != null) {
                    RelaxSoundApplication.getSoundService(null).pauseResume();
                }
                break;
            case R.id.timer_button:
                // The timer dialog opens only while a service exists, since its choice is applied
                // through setTimerAndStart.
                if (RelaxSoundApplication.getSoundService(null) != null) {
                    TimerDialog.newInstance(mMainActivity, this);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches both the timer callback and the state callback so the service no longer calls
        // into this fragment's released views.
        if (RelaxSoundApplication.getSoundService(null) != null) {
            RelaxSoundApplication.getSoundService(null).setTimerCallback(null);
            RelaxSoundApplication.getSoundService(null).removeCallBack(this);
        }
    }

    @Override
    public void onServiceConnected() {
        SoundsSetModel soundsSetModel = null;
        if (RelaxSoundApplication.getSoundService(null) != null) {
            RelaxSoundApplication.getSoundService(null).setTimerCallback(this);
            soundsSetModel = RelaxSoundApplication.getSoundService(null).getSoundsSetModel();
        }
        // Falls back to an empty set when the service is absent or returns none, so the adapter
        // never receives null.
        if (soundsSetModel == null) {
            soundsSetModel = new SoundsSetModel();
        }


        RelaxSoundApplication.getSoundService(null).addCallBack(this);
        // Guards against a call arriving before initView has created the adapter.
        if (mSoundsRecyclerViewAdapter != null) {
            mSoundsRecyclerViewAdapter.setSoundModel(soundsSetModel);
        }

    }

    @Override
    public void onServiceNotConnected() {
    }

    @Override
    public void onDataChanged(SoundsSetModel soundsSetModel) {
        mSoundsRecyclerViewAdapter.setSoundModel(soundsSetModel);
    }

    @Override
    public void onStateChanged(boolean isPlay) {
        // true shows the pause icon and false the play icon, so the button always offers the
        // opposite action.
        mPauseResumeButton.setImageDrawable(getResources()
                .getDrawable(isPlay ? R.drawable.ic_pause_white_24px : R.drawable.ic_play_arrow_white_24px));
    }

    @Override
    public void onChanged(SoundsSetModel soundsSetModel) {
        if (RelaxSoundApplication.getSoundService(null) != null) {
            RelaxSoundApplication.getSoundService(null).setSoundsSetModel(soundsSetModel);
        }
    }

    @Override
    public void setTimerTime(int position) {
        // The chosen index is saved before setTimerAndStart, which takes no argument, is called;
        // picking position 2 saves 2, then starts the timer.
        SharedPreferences.setTimerTimeIndex(position);
        if (RelaxSoundApplication.getSoundService(null) != null) {
            RelaxSoundApplication.getSoundService(null).setTimerAndStart();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        String time = DateUtils.getTimerTime(millisUntilFinished);
        // A null or empty formatted time hides the label instead of showing blank text.
        if (time != null && !time.isEmpty()) {
            mTimerTextView.setVisibility(View.VISIBLE);
            mTimerTextView.setText(time);
        } else {
            mTimerTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // Hides the countdown once the timer ends.
        mTimerTextView.setVisibility(View.GONE);
    }
}
