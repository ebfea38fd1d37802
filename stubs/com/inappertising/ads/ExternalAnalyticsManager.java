// Stand-in for the outside ad and analytics SDK, which can't be had here: it only logs what it gets.
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

public class ExternalAnalyticsManager {
    private static final String TAG = "ExternalAnalyticsManager";

    public static void initAllMetrics(Context context) {
        Log.i(TAG, "initAllMetrics " + context.getPackageName());
    }

    public static void sendOnlyAppMetricsEvent(String eventName, String json) {
        Log.i(TAG, eventName + " " + json);
    }
}
