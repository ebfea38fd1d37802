// Stand-in for the outside ad SDK, which can't be had here: it shows no app wall, it only logs the call.
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

public class SDKManager {
    private static final String TAG = "SDKManager";

    public static void showAppWall(Context context, boolean show, Object listener, boolean first, boolean second) {
        Log.i(TAG, "showAppWall " + show + " " + listener + " " + first + " " + second);
    }
}
