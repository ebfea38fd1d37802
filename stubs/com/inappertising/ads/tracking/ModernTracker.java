// Stand-in for the outside ad tracking SDK, which can't be had here: it only logs what it gets.
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {
    private static final String TAG = "ModernTracker";

    public enum TrackEvent {
        CONVERSION, IMPRESSION
    }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
