/*
 * Broadcasts log messages and typed key/value pairs to every listener added so far, in the order
 * they were added. The listener list is static and shared by all callers. With no listeners, each
 * call does nothing.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static List<LogListener> listeners = new ArrayList();

    /**
     * Each logX method calls the matching onX callback, one per value type, so listeners receive
     * the values without conversion.
     */
    public interface LogListener {
        void onBoolean(String key, boolean value);

        void onInt(String key, int value);

        void onLong(String key, long value);

        void onMessage(String message);

        void onString(String key, String value);
    }

    private Logger() {
    }

    public final void logMessage(String message) {
        // A callback must not call addListener, because the ArrayList iterator would then throw
        // ConcurrentModificationException on its next step.
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMessage(message);
        }
    }

    public final void logBoolean(String key, boolean value) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onBoolean(key, value);
        }
    }

    public final void logInt(String key, int value) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onInt(key, value);
        }
    }

    public final void logLong(String key, long value) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLong(key, value);
        }
    }

    public final void logString(String key, String value) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onString(key, value);
        }
    }

    /**
     * Duplicates are kept, so adding the same listener twice delivers each entry to it twice.
     */
    public final void addListener(LogListener listener) {
        listeners.add(listener);
    }
}
