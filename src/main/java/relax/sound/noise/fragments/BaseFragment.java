/*
 * Gives each screen of the main activity the same startup: onCreateView stores the hosting
 * activity, lets the subclass fill mCurrentView, and returns that view to the fragment manager.
 * findViewById and switchFragment read those two fields, so they work only after onCreateView has
 * run.
 */
package relax.sound.noise.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import relax.sound.noise.activityes.MainActivity;
import relax.sound.noise.enums.FragmentEnum;

/**
 * A screen of MainActivity. Subclasses inflate their layout into mCurrentView in initView.
 */
public abstract class BaseFragment extends Fragment {
    protected View mCurrentView;
    protected MainActivity mMainActivity;

    protected abstract void initView(LayoutInflater inflater, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainActivity = (MainActivity) getActivity();
        initView(inflater, savedInstanceState);
        // Whatever initView left in mCurrentView is the view shown; if a subclass never sets it,
        // the fragment has no view.
        return mCurrentView;
    }

    protected View findViewById(int id) {
        return mCurrentView.findViewById(id);
    }

    protected void switchFragment(FragmentEnum fragmentEnum) {
        mMainActivity.switchFragment(fragmentEnum);
    }
}
