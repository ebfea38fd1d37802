/*
 * Shows the splash layout, then after SWITCH_FRAGMENT_DELAY milliseconds posts a switch to the
 * sounds screen on the Handler of the thread running initView.
 */
package relax.sound.noise.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import relax.sound.noise.R;
import relax.sound.noise.enums.FragmentEnum;

public class SplashFragment extends BaseFragment {

    private static final long SWITCH_FRAGMENT_DELAY = 1500;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_splash, null);
        Handler handler = new Handler();
        Runnable runnable = () -> switchFragment(FragmentEnum.SOUNDS_FRAGMENT);

        handler.postDelayed(runnable, SWITCH_FRAGMENT_DELAY);
    }
}
