/*
 * Adapts Logger callbacks to Crashlytics. Free-text messages become breadcrumb log lines, and each
 * typed key/value pair is set as a custom key, so a later value for the same key replaces the
 * earlier one in crash reports.
 */
package app.analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsLogListener implements Logger.LogListener {
    final FirebaseCrashlytics crashlytics;

    CrashlyticsLogListener(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public void onMessage(String message) {
        crashlytics.log(message);
    }

    @Override
    public void onBoolean(String key, boolean value) {
        crashlytics.setCustomKey(key, value);
    }

    @Override
    public void onInt(String key, int value) {
        crashlytics.setCustomKey(key, value);
    }

    @Override
    public void onLong(String key, long value) {
        crashlytics.setCustomKey(key, value);
    }

    @Override
    public void onString(String key, String value) {
        crashlytics.setCustomKey(key, value);
    }
}
