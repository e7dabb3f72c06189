/*
 * Silences the notification stream and later puts back its earlier volume, with an atomic flag
 * pairing each mute with a single unmute.
 */
package app.notify;

import android.app.NotificationManager;
import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioMuteController {

    private final NotificationManager notificationManager;
    private final AudioManager audioManager;
    private AtomicBoolean muted;
    private int savedVolume;

    public AudioMuteController(final NotificationManager notificationManager, final AudioManager audioManager) {
        this.notificationManager = notificationManager;
        this.audioManager = audioManager;
        muted = new AtomicBoolean(false);
    }

    private boolean isPolicyAccessGranted() {
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    public final void mute() {
        // Without notification-policy access nothing changes and the flag stays false, so a later
        // unmute restores nothing. getAndSet lets only the first of repeated mutes save the
        // volume, so a second mute cannot store 0 over it.
        if (isPolicyAccessGranted() && !muted.getAndSet(true)) {
            // Remember the current volume so that unmute can restore it.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        }
    }


    public final void unmute() {
        // Clearing the flag before restoring makes a repeated unmute do nothing.
        if (muted.getAndSet(false)) {
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, savedVolume, 0);
        }
    }


}
