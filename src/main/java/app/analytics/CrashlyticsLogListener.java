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
    public void onBoolean(String par, boolean v) {
        crashlytics.setCustomKey(par, v);
    }

    @Override
    public void onInt(String par, int v) {
        crashlytics.setCustomKey(par, v);
    }

    @Override
    public void onLong(String par, long v) {
        crashlytics.setCustomKey(par, v);
    }

    @Override
    public void onString(String par, String v) {
        crashlytics.setCustomKey(par, v);
    }
}
