/*
 * Assigns the notifications instance directly to a dialog's public field, for field injection.
 */
package recordings.dialogs;

import notifications.InAppNotifications;

public final class InAppNotificationsInjector {
    public static void setInAppNotifications(RecordingOptionsDialog instance, InAppNotifications inAppNotifications) {
        instance.inAppNotifications = inAppNotifications;
    }
}
