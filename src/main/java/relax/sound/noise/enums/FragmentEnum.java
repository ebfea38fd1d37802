/*
 * Maps each screen constant to a fresh BaseFragment; every call builds a new instance, and any
 * constant other than SPLASH_FRAGMENT yields a SoundsFragment.
 */
package relax.sound.noise.enums;

import relax.sound.noise.fragments.BaseFragment;
import relax.sound.noise.fragments.SoundsFragment;
import relax.sound.noise.fragments.SplashFragment;

public enum FragmentEnum {
    SPLASH_FRAGMENT, SOUNDS_FRAGMENT;

    public BaseFragment getFragment() {
        BaseFragment result;

        switch (this) {
            case SPLASH_FRAGMENT:
                result = new SplashFragment();
                break;
            default:
                result = new SoundsFragment();
                break;
        }

        return result;
    }

}
