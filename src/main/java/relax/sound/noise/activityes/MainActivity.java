/*
 * Shows the main layout, counts launches, and hands fragment switching to MainActivityModel.
 */
package relax.sound.noise.activityes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import relax.sound.noise.R;
import relax.sound.noise.enums.FragmentEnum;
import relax.sound.noise.sharedpreferences.SharedPreferences;
import relax.sound.noise.uimodels.MainActivityModel;
import relax.sound.noise.utils.EventSenderUtils;

public class MainActivity extends AppCompatActivity {
    private MainActivityModel mMainActivityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initActivity();
    }

    private void initActivity() {
        // Preferences must be initialised before the launch count is raised and read.
        SharedPreferences.sharedPreferencesInit(this);
        SharedPreferences.setUpLaunchCount();
        // Fires on launches 3, 6, 9 and so on; the zero check keeps a count of 0 from matching,
        // since 0 % 3 is also 0.
        if (SharedPreferences.getLaunchCount() % 3 == 0 && SharedPreferences.getLaunchCount() != 0)
            EventSenderUtils.sendConversion(this);

        mMainActivityModel = new MainActivityModel(this);
    }

    public void switchFragment(FragmentEnum fragmentEnum, Bundle args) {
        mMainActivityModel.switchFragment(fragmentEnum, args);
    }

    public void switchFragment(FragmentEnum fragmentEnum) {
       mMainActivityModel.switchFragment(fragmentEnum);
    }
}
