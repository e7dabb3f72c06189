package app.events;

import java.util.concurrent.Executor;

/**
 * Registry of event subscriptions.
 */
public interface EventRegistry {

    /**
     * Subscribe an {@link EventListener} to be notified of events of the given type.
     *
     * @param eventType                event class.
     * @param executor                 executor used to execute the listener.
     * @param eventListener            listener to execute on related event arrivals.
     * @param <TEvent>                 event class.
     */
    public <TEvent> void subscribe(
            final Class<TEvent> eventType,
            final Executor executor,
            final EventListener<? super TEvent> eventListener);
}
