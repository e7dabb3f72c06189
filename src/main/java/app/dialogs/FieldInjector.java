/*
 * Assigns a DeviceHelper straight into an AudioSettingsDialog's deviceHelper field.
 */
package app.dialogs;

import device.DeviceHelper;

public final class FieldInjector {
    public static void setDeviceHelper(AudioSettingsDialog instance, DeviceHelper helper) {
        instance.deviceHelper = helper;
    }
}
