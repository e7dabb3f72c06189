/*
 * Assigns the injected InAppNotifications straight to the dialog's field, which therefore cannot
 * be private.
 */
package app.ui.dialogs;

import notifications.InAppNotifications;

public final class FilePlayerDialogMembers {

    public static void injectInAppNotifications(FilePlayerDialog filePlayerDialog, InAppNotifications inAppNotifications) {
        filePlayerDialog.inAppNotifications = inAppNotifications;
    }
}
