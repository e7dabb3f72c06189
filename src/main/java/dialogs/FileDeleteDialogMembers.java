package dialogs;

import app.dialogs.FileDeleteDialog;

import notifications.InAppNotifications;

/**
 * Sets FileDeleteDialog's injected members; the graph calls it when it injects the dialog.
 */
public final class FileDeleteDialogMembers {
    public static void injectInAppNotifications(FileDeleteDialog instance, InAppNotifications inAppNotifications) {
        instance.inAppNotifications = inAppNotifications;
    }
}
