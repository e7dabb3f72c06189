/*
 * Sets up the app's logging and reporting through the initializer, then sends an event, two
 * messages and Timber calls at three levels. It checks Robolectric's captured log under the
 * analytics and crash-reporting tags.
 */
package app.analytics;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsInitializerTest {
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A match counts in the message or in an attached throwable's message; String.valueOf
            // turns a missing throwable message into "null" instead of failing.
            if (item.msg.contains(text) || (item.throwable != null && String.valueOf(item.throwable.getMessage()).contains(text))) return true;
        }
        return false;
    }

    @Test
    public void eventsLogsAndErrorsReachCrashAndAnalyticsReporting() {
        AnalyticsInitializer.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        Analytics.INSTANCE.logEvent("rec_started", null);
        Logger.INSTANCE.logMessage("recorder started");
        Logger.INSTANCE.logInt("r_wav", 11);
        Timber.Forest.i("plain info");
        Timber.Forest.e(new IllegalStateException("broken file"));
        Timber.Forest.d("debug only");
        // Removes the planted trees so later tests in the same process log nothing through them.
        Timber.uprootAll();

        assertTrue(logged("FirebaseAnalytics", "rec_started"));
        assertTrue(logged("Crashlytics", "recorder started"));
        assertTrue(logged("Crashlytics", "r_wav=11"));
        assertTrue(logged("Crashlytics", "null: plain info"));
        assertTrue(logged("Crashlytics", "broken file"));
        assertTrue(!logged("Crashlytics", "debug only"));
    }
}
