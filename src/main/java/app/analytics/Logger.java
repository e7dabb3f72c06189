package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static List<LogListener> listeners = new ArrayList();

    public interface LogListener {
        void onBoolean(String par, boolean v);

        void onInt(String par, int v);

        void onLong(String par, long v);

        void onMessage(String message);

        void onString(String par, String v);
    }

    private Logger() {
    }

    public final void logMessage(String message) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMessage(message);
        }
    }

    public final void logBoolean(String par, boolean v) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onBoolean(par, v);
        }
    }

    public final void logInt(String par, int v) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onInt(par, v);
        }
    }

    public final void logLong(String par, long v) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLong(par, v);
        }
    }

    public final void logString(String par, String v) {
        Iterator<LogListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onString(par, v);
        }
    }

    public final void addListener(LogListener listener) {
        listeners.add(listener);
    }
}
