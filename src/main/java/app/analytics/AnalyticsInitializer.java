/*
 * Connects the app's logging and event hubs to Firebase: Logger entries and Timber output go to
 * Crashlytics, and Analytics events go to Firebase Analytics. Nothing reaches Firebase until
 * initialize runs. Each call adds another listener and tree, so calling it twice delivers every
 * entry twice.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public final class AnalyticsInitializer {
    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    private AnalyticsInitializer() {
    }

    private static final void logFirebaseEvent(FirebaseAnalytics firebaseAnalytics, String eventName, Bundle bundle) {
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public final void initialize(Context appContext) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Logger.INSTANCE.addListener(new CrashlyticsLogListener(crashlytics));
        Timber.Forest.plant(new CrashlyticsTree(crashlytics));
        // The anonymous listener captures this instance and forwards each event name and bundle
        // unchanged.
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        Analytics.INSTANCE.addListener(new Analytics.EventListener() {
            @Override
            public void onEvent(String eventName, Bundle bundle) {
                AnalyticsInitializer.logFirebaseEvent(firebaseAnalytics, eventName, bundle);
            }
        });
    }
}
