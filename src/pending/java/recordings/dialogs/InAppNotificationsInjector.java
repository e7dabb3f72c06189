package recordings.dialogs;

import app.notifications.InAppNotifications;

public final class InAppNotificationsInjector {
    public static void setInAppNotifications(RecordingOptionsDialog instance, InAppNotifications inAppNotifications) {
        instance.inAppNotifications = inAppNotifications;
    }
}
