/*
 * Static helpers that build analytics events. Conversion and impression events go through
 * ModernTracker with a base parameter map read from string resources. The other events pass a
 * hand-built JSON-style string to the app-metrics sender. The two open events also record the
 * latest navigation in two static fields shared by every caller.
 */
package relax.sound.noise.utils;

import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.tracking.ModernTracker;

import java.util.HashMap;
import java.util.Map;

import relax.sound.noise.R;

public class EventSenderUtils {

    /**
     * Destination of the latest open event, overwritten by both open methods.
     */
    public static String currentFragment;

    public static String prevFragment;

    public static void sendConversion(Context context) {
        ModernTracker.sendEvent(context, ModernTracker.TrackEvent.CONVERSION, getAnalyticsParams(context));
    }

    /**
     * Nulls become the text "null" first, so neither the payload nor the fields ever hold null.
     * For example, from "menu" and to "player" send {"player":{"menu":"button"}}.
     */
    public static void sendEventOpenTo(String from, String to) {
        if (from == null)
            from = "null";
        if (to == null)
            to = "null";

        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.to","{\"" + to + "\":{\"" + from + "\":\"button\"}}");
        currentFragment = to;
        prevFragment = from;
    }

    public static void sendEventOpenFrom(String from, String to) {
        if (from == null)
            from = "null";
        if (to == null)
            to = "null";

        // Same payload shape with the levels swapped, so the source is outermost:
        // {"menu":{"player":"button"}}.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.from","{\"" + from + "\":{\"" + to + "\":\"button\"}}");
        currentFragment = to;
        prevFragment = from;
    }

    public static void sendEventLocalPushShow(int id,int group,int count) {
        // For example, id 3, group 1 and count 2 send {"3":{"1":"2"}}.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.impression","{\"" + id + "\":{\"" + group + "\":\"" + count + "\"}}");
    }

    public static void sendEventLocalPushClick(int id,int group) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.click","{\"" + id + "\":\"" + group + "\"}");
    }

    public static void sendEventGender(String eventName, String gender) {
        // The event is skipped silently when either argument is null.
        if (gender != null && eventName != null)
            ExternalAnalyticsManager.sendOnlyAppMetricsEvent(eventName,"{\"gender\":\"" + gender + "\"}");
    }

    public static void sendEventButton(String displayName, String id) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.button", "{\"" + displayName + "\":\"" + id + "\"}");
    }

    public static void sendEventSelector(String displayName, String selector, String currentValue, String prevValue) {
        // The event is sent only when the value changed. currentValue must be non-null because
        // equals is called on it, while a null prevValue counts as a change.
        if (!currentValue.equals(prevValue))
            ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.selector", "{\"" + displayName + "\":{\"" + selector + "\":{\"" + currentValue + "\":\"" + prevValue + "\"}}}");
    }

    public static void loadAppwal(Context context) {
        SDKManager.showAppWall(context, true, null, false, false);

        // After the wall is shown, an impression is logged with request_type set to appwall on top
        // of the base parameters.
        sendEvent(context, "request_type", "appwall");
    }

    public static void sendEvent(Context context, String requestType, String value) {
        // Each call builds a fresh map, so the added key never carries into later events. A key
        // equal to a base key replaces that entry.
        Map<String, String> result = getAnalyticsParams(context);
        result.put(requestType, value);

        ModernTracker.sendEvent(context, ModernTracker.TrackEvent.IMPRESSION, result);
    }

    public static Map<String, String> getAnalyticsParams(Context context) {
        // "pub" and "app" both read the same app_id resource.
        Map<String, String> map = new HashMap<>();
        map.put("aff", context.getResources().getString(R.string.aff_id));
        map.put("pub", context.getResources().getString(R.string.app_id));
        map.put("app", context.getResources().getString(R.string.app_id));
        return map;
    }
}
