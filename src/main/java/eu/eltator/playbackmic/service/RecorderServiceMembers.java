/*
 * Static setters, one per injected field of RecorderService, each assigning the given dependency
 * to the matching public field. They can write the fields directly because those are JvmField
 * properties. RecorderService reads them with !! in onCreate, so all must have run before then.
 */
package eu.eltator.playbackmic.service;

import android.app.NotificationManager;
import android.media.AudioManager;

import app.audio.UsagePrefRepo;
import app.recorder.VoiceRecorder;
import audio.RecordingSettingsManager;
import notifications.InAppNotifications;
import purchase.PurchaseManager;
import state.AppStateChecker;

/**
 * Sets the injected fields of {@link RecorderService}; the graph calls these.
 */
public final class RecorderServiceMembers {
    /**
     * There is no null check here. A null argument is stored and surfaces later as a
     * NullPointerException at the !! read in RecorderService.
     */
    public static void injectPurchaseManager(RecorderService instance, PurchaseManager purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }

    /**
     * onCreate reads this through getVoiceRecorder three times: for the actions, the notification
     * and the state collection. All three therefore share this one instance.
     */
    public static void injectVoiceRecorder(RecorderService instance, VoiceRecorder voiceRecorder) {
        instance.voiceRecorder = voiceRecorder;
    }

    public static void injectRecordingSettingsManager(RecorderService instance, RecordingSettingsManager recordingSettingsManager) {
        instance.recordingSettingsManager = recordingSettingsManager;
    }

    public static void injectAppStateChecker(RecorderService instance, AppStateChecker appStateChecker) {
        instance.appStateChecker = appStateChecker;
    }

    public static void injectUsagePrefRepo(RecorderService instance, UsagePrefRepo usagePrefRepo) {
        instance.usagePrefRepo = usagePrefRepo;
    }

    public static void injectAudioManager(RecorderService instance, AudioManager audioManager) {
        instance.audioManager = audioManager;
    }

    public static void injectNotificationManager(RecorderService instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectInAppNotifications(RecorderService instance, InAppNotifications inAppNotifications) {
        instance.inAppNotifications = inAppNotifications;
    }
}
