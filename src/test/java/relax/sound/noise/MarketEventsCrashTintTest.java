/*
 * Exercises four separate pieces against the app: the rate dialog's market button, the analytics
 * helpers, the crash handler installed at startup, and the seek bar tint. Results are read from
 * Robolectric's records of started intents, logs and dialogs. The only internal state read is
 * EventSenderUtils' static screen names.
 */
package relax.sound.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import relax.sound.noise.dialogs.GoToMarketDialog;
import relax.sound.noise.utils.CrashReportHandler;
import relax.sound.noise.utils.EventSenderUtils;
import relax.sound.noise.utils.ViewUtils;

public class MarketEventsCrashTintTest extends AppTest {

    @Test
    public void marketButtonOpensMarketAndCloses() {
        Application application = RuntimeEnvironment.getApplication();
        launch();
        GoToMarketDialog.newInstance(mActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.market_button).performClick();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // One click must open a view intent on the market URL from resources and close the dialog.
        assertEquals(application.getString(R.string.redirect_google_market_url), started.getDataString());
        assertFalse(dialog.isShowing());

        // No app takes the link: the dialog still just closes.
        shadowOf(application).checkActivities(true);
        GoToMarketDialog.newInstance(mActivity);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.market_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void analyticsEventsReachTheSdk() {
        Application application = RuntimeEnvironment.getApplication();
        EventSenderUtils.sendEventOpenTo("menu", "home");
        EventSenderUtils.sendEventOpenFrom(null, "sounds");
        EventSenderUtils.sendEventLocalPushShow(3, 1, 5);
        EventSenderUtils.sendEventLocalPushClick(3, 1);
        EventSenderUtils.sendEventGender("profile", null);
        EventSenderUtils.sendEventGender("profile", "female");
        EventSenderUtils.sendEventButton("Play", "7");
        EventSenderUtils.sendEventSelector("Timer", "time", "5", "5");
        EventSenderUtils.sendEventSelector("Timer", "time", "10", "5");
        // The expected list shows the event rules. The first entry comes from the application's
        // own startup, since no activity is launched here. A null gender sends nothing, while a
        // null screen name is sent as the text null. Each call's arguments nest as JSON keys. A
        // selector whose new and old values are equal, 5 and 5, sends nothing, while 10 from 5 is
        // sent.
        assertEquals(Arrays.asList(
                "initAllMetrics relax.sound.noise",
                "UI.open.to {\"home\":{\"menu\":\"button\"}}",
                "UI.open.from {\"null\":{\"sounds\":\"button\"}}",
                "push.impression {\"3\":{\"1\":\"5\"}}",
                "push.click {\"3\":\"1\"}",
                "profile {\"gender\":\"female\"}",
                "UI.button {\"Play\":\"7\"}",
                "UI.selector {\"Timer\":{\"time\":{\"10\":\"5\"}}}"), logs("ExternalAnalyticsManager"));
        // After the last open event, the screen it names is current and its null first argument is
        // kept as the text null.
        assertEquals("sounds", EventSenderUtils.currentFragment);
        assertEquals("null", EventSenderUtils.prevFragment);

        EventSenderUtils.sendConversion(application);
        EventSenderUtils.loadAppwal(application);
        List<String> tracked = logs("ModernTracker");
        assertTrue(tracked.get(0).startsWith("CONVERSION"));
        assertTrue(tracked.get(0).contains("aff=" + application.getString(R.string.aff_id)));
        assertTrue(tracked.get(0).contains("pub=" + application.getString(R.string.app_id)));
        assertTrue(tracked.get(1).startsWith("IMPRESSION"));
        assertTrue(tracked.get(1).contains("request_type=appwall"));
        assertTrue(tracked.get(1).contains("app=" + application.getString(R.string.app_id)));
        // The app wall load also makes exactly one SDKManager log entry.
        assertEquals(1, logs("SDKManager").size());
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashReportHandler);
        List<Throwable> handedOn = new ArrayList<>();
        try {
            // The test swaps in a recording handler and attaches again, so the new
            // CrashReportHandler wraps the recorder. Because the handler is process-wide, finally
            // puts back the one installed at app start.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
            CrashReportHandler.attach(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, ShadowLog.getLogsForTag("CrashReportHandler").get(0).throwable);
            assertEquals(Arrays.asList(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    @Test
    public void seekBarProgressIsTinted() {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setProgressDrawable(new ColorDrawable(Color.GRAY));
        ViewUtils.setSeekbarColor(bar, Color.RED);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), bar.getProgressDrawable().getColorFilter());
    }
}
