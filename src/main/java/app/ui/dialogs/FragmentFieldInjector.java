package app.ui.dialogs;

import notifications.InAppNotifications;

public final class FragmentFieldInjector {

    /**
     * Sets the notifications field on an already created dialog during injection.
     */
    public static void injectField(FilePlayerDialog filePlayerDialog, InAppNotifications inAppNotifications) {
        filePlayerDialog.inAppNotifications = inAppNotifications;
    }
}
