package app.hilt.viewmodel;

import java.util.HashSet;
import java.util.Set;

public final class ViewModelLifecycleComponent implements c6.a_2, c6.c_2 {

    private final Set<j6.a_2> listeners = new HashSet<>();
    private boolean cleared = false;

    // Marks the lifecycle as cleared and notifies every registered listener.
    public void clearListeners() {
        // This call runs before the cleared flag is set and before any listener is notified.
        f6.b_2.a();
        cleared = true;
        // Listeners are kept in a HashSet, so the order in which they are notified is not defined.
        for (j6.a_2 listener : listeners) {
            listener.a();
        }
    }

}
