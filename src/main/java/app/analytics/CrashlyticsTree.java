/*
 * Forwards Timber output at INFO and above to Crashlytics, either as breadcrumbs or as recorded
 * non-fatal exceptions.
 */
package app.analytics;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    final FirebaseCrashlytics crashlytics;

    CrashlyticsTree(FirebaseCrashlytics crashlytics) {
        super();
        this.crashlytics = crashlytics;
    }

    private final void logException(int priority, String tag, String message, Throwable t) {
        // The tagged line is skipped only when both tag and throwable are null; the message then
        // survives only inside the Throwable made below.
        if (tag != null || t != null) {
            if (tag == null) {
                tag = "ExMsg";
            }
            crashlytics.log(tag + ": " + message);
        }
        // Math.min caps the level at ERROR, so an ASSERT (7) logs "6, Triggered Exception".
        this.crashlytics.log(Math.min(priority, Log.ERROR) + ", Triggered Exception");
        if (t == null) {
            // Without a throwable, one is built from the message so Crashlytics still records a
            // non-fatal.
            t = new Throwable(message);
        }
        this.crashlytics.recordException(t);
    }

    // Info and warning entries without a throwable are only logged; errors and asserts are always recorded
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Verbose and debug priorities reach this return and are dropped.
        if (priority != Log.INFO && priority != Log.WARN) {
            if (priority != Log.ERROR && priority != Log.ASSERT) {
                return;
            }
        } else if (t == null) {
            crashlytics.log(String.valueOf(tag) + ": " + message);
            return;
        }
        logException(priority, tag, message, t);
    }
}
