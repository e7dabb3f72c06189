/*
 * Static setters write dependencies straight into RecorderFragment's fields. They assign without
 * any checks, so passing null leaves that field null.
 */
package ui.recorder;

import android.media.AudioManager;

import notifications.InAppNotifications;

/**
 * Sets the injected fields of {@link RecorderFragment}.
 */
public final class RecorderFieldSetter {

    public static void injectInAppNotifications(
           RecorderFragment recorderFragment,
            InAppNotifications inAppNotifications
    ) {
        recorderFragment.inAppNotifications = inAppNotifications;
    }

    public static void injectAudioManager(
            RecorderFragment recorderFragment,
            AudioManager audioManager
    ) {
        recorderFragment.audioManager = audioManager;
    }

}
