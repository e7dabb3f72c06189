/*
 * Fans each named event out to the listeners added so far, held in one static list that only
 * grows.
 */
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();
    private static List<EventListener> listeners = new ArrayList();

    public interface EventListener {
        void onEvent(String eventName, Bundle bundle);
    }

    private Analytics() {
    }

    // bit 1 of the mask marks the omitted parameter builder
    public final void logEvent(String eventName, Function1<? super Bundle, Unit> paramsBuilder) {
        // The builder runs once per listener, each time into a new Bundle, so no two listeners
        // share one. With no listeners it never runs, and a null builder sends a null bundle.
        for (EventListener eventListener : listeners) {
            Bundle bundle = null;
            if (paramsBuilder != null) {
                bundle = new Bundle();
                paramsBuilder.invoke(bundle);
            }
            eventListener.onEvent(eventName, bundle);
        }
    }

    public final void addListener(EventListener listener) {
        listeners.add(listener);
    }
}
