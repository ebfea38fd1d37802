/*
 * Controls which fragment fills the activity's container layout. The constructor makes the window
 * fullscreen, stores the activity and shows the splash fragment at once. Each switch asks the enum
 * for a fragment, keeps it as the current one and replaces whatever the container held. Both
 * switch methods read the stored activity, so it must be set before the first switch.
 */
package relax.sound.noise.uimodels;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import relax.sound.noise.R;
import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.enums.FragmentEnum;
import relax.sound.noise.fragments.BaseFragment;

public class MainActivityModel {

    /**
     * Last fragment placed in the container. It is only written here, just before each replace.
     */
    private BaseFragment mCurrentFragment;

    private MainActivity mMainActivity;

    public MainActivityModel(MainActivity mainActivity) {
        mainActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Assigned before the call below, because switchFragment reads this field to reach the
        // fragment manager.
        mMainActivity = mainActivity;
        switchFragment(FragmentEnum.SPLASH_FRAGMENT);
    }

    public void switchFragment(FragmentEnum fragmentEnum) {
        // When the enum yields null, nothing happens and the container keeps its previous
        // fragment.
        BaseFragment tempFragment = fragmentEnum.getFragment();

        if (tempFragment != null) {
            mCurrentFragment = tempFragment;

            FragmentManager fragmentManager = mMainActivity.getSupportFragmentManager();

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_fragment_layout, mCurrentFragment);
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but the replacement can then be lost when the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

    public void switchFragment(FragmentEnum fragmentEnum, Bundle bundle) {
        BaseFragment tempFragment = fragmentEnum.getFragment();

        if (tempFragment != null) {
            mCurrentFragment = tempFragment;
            // A null bundle leaves any arguments already on the fragment unchanged. The arguments
            // are set before the replace so the fragment can read them when it is created.
            if (bundle != null) {
                mCurrentFragment.setArguments(bundle);
            }

            FragmentManager fragmentManager = mMainActivity.getSupportFragmentManager();

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_fragment_layout, mCurrentFragment);
            ft.commitAllowingStateLoss();
        }
    }



}
