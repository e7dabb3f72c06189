/*
 * Keeps one status notification for the recording service in step with the voice recorder. Two
 * collectors on the recorder's state and error flows call updateNotification. It turns the current
 * recorder state into an immutable NotificationState and builds a notification only when that
 * state differs by value from the last one built. Each state also says whether the service should
 * be in the foreground. postNotification starts or detaches foreground mode on transitions tracked
 * by an atomic flag, and otherwise re-posts under the same id. Errors are mapped to string
 * resources, shown in-app and carried in the notification text.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.service.RecorderService;
import eu.eltator.playbackmic.ui.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.Logger;

import notifications.InAppNotifications;

import app.recorder.VoiceRecorder;

import util.TextUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.media.app.NotificationCompat.MediaStyle;

/**
 * Manages notifications and foreground state based on recorder state and updates new notifications if it has any changes.
 */
public final class RecorderNotificationManager {
    /**
     * Serves as the context for the builder, intents and strings, as the target of the foreground
     * calls, and as the collector of the recorder flows.
     */
    private final RecorderService recordingService;

    private final NotificationManager notificationManager;
    private final InAppNotifications inAppNotifications;
    private final VoiceRecorder voiceRecorder;

    /**
     * The last state handed to buildNotification. It is null until the first build, so the first
     * update always posts. The state collector reuses its error message on later changes.
     */
    private NotificationState currentState;

    /**
     * True from startForeground until the detach. getAndSet makes each of the two transitions run
     * once even when updates repeat.
     */
    private final AtomicBoolean foregroundActive = new AtomicBoolean(false);

    public static final Companion companion = new Companion(null);

    public RecorderNotificationManager(RecorderService recordingService,
                                       NotificationManager notificationManager, InAppNotifications inAppNotifications, VoiceRecorder voiceRecorder) {
        this.recordingService = recordingService;
        this.notificationManager = notificationManager;
        this.inAppNotifications = inAppNotifications;
        this.voiceRecorder = voiceRecorder;

        // Register Notification Channel for Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before observeState, so on O and later the channel exists before the collectors
            // post any notification.
            createNotificationChannel();
        }

        observeState();
    }

    /**
     * Static bridge that lets the anonymous error collector reach the private notifyError of the
     * given manager.
     */
    public static final void showError(RecorderNotificationManager manager, String errorMsg) {
        manager.notifyError(errorMsg);
    }

    /**
     * Static bridge the error collector uses to get the service as the context for resource
     * strings.
     */
    public static final RecorderService getRecordingService(RecorderNotificationManager manager) {
        return manager.recordingService;
    }

    /**
     * The returned id must stay identical to the id in buildNotification, since every notification
     * here is posted to that channel.
     */
    private String createNotificationChannel() {
        // Low importance: the notifications and their actions are shown, without a sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel("eu.eltator.playback.mic.Recorder", "PlayBackMicRecorder", importance);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return "eu.eltator.playback.mic.Recorder";
    }

    /**
     * The message goes both to the in-app display and into the notification text. Passing null as
     * the foreground choice leaves it to the defaults in createState.
     */
    private void notifyError(String errorMsg) {
        inAppNotifications.showMessage(errorMsg);
        updateNotification(errorMsg, null);
    }


    private PendingIntent createContentIntent() {
        // The request code and intent are the same on every build, so each build asks for the same
        // PendingIntent.
        int requestCode = 0;
        Intent intent = new Intent(recordingService, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
            this.recordingService,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        );

        return pendingIntent;
    }

    private Notification buildNotification(NotificationState state) {
        // Stored before building, so buildIfChanged compares the next state against this one.
        this.currentState = state;
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "eu.eltator.playback.mic.Recorder" : "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
            this.recordingService, channelId);

        if (state instanceof NotificationState.Recording) {
            builder.setContentTitle(recordingService.getText(R.string.recording));
            // An error message replaces the elapsed time. Without one, the recording time is
            // formatted by TextUtils.formatDuration.
            String errorMsg = state.getErrorMsg();

            CharSequence textStr = (errorMsg == null) ? TextUtils.formatDuration(
                ((NotificationState.Recording) state).getOngoingTime(), null) : errorMsg;
            builder.setContentText(textStr);
            // 102 is both the request code and the extra the service receives, which keeps stop
            // and resume (103) as distinct PendingIntents.
            builder.addAction(R.drawable.ic_baseline_stop_32, recordingService.getString(
                R.string.stop), createServiceIntent(102));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else if (state instanceof NotificationState.Paused) {
            builder.setContentTitle(recordingService.getText(R.string.paused));
            String errorMsg = state.getErrorMsg();

            CharSequence textStr = (errorMsg == null) ? TextUtils.formatDuration(
                ((NotificationState.Paused) state).getOngoingTime(), null) : errorMsg;
            builder.setContentText(textStr);
            builder.addAction(R.drawable.ic_continue_24, recordingService.getString(
                R.string.resume), createServiceIntent(103));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else if (state instanceof NotificationState.Ready) {
            builder.setContentTitle(recordingService.getText(R.string.ready));
            // Ready shows only the error, so with no error the content text is null.
            builder.setContentText(state.getErrorMsg());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        builder.setSmallIcon(R.drawable.ic_sq_mic_icon);

        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setContentIntent(createContentIntent());

        MediaStyle mediaStyle = new MediaStyle();
        // Recording and paused notifications show action 0 in the compact view, while the ready
        // notification gets the style unchanged.
        builder.setStyle(!(state instanceof NotificationState.Ready) ? mediaStyle.setShowActionsInCompactView(0) : mediaStyle);
        Notification notification = builder.build();
        return notification;
    }

    private NotificationState createState(String errorMsg, Boolean foreground) {
        // The branch is chosen by the recorder's current state value. Any other subtype ends in
        // NoWhenBranchMatchedException.
        VoiceRecorder.RecorderState value = voiceRecorder.getState().getValue();
        NotificationState notificationState;
        if (value instanceof VoiceRecorder.RecorderState.RecordingState) {
            // With no explicit choice, recording and paused states always ask for the foreground,
            // while the idle state defers to the service's isForegroundRequested.
            boolean requestForeground = (foreground != null) ? foreground.booleanValue() : true;
            notificationState = new NotificationState.Recording(
                requestForeground,
                errorMsg,
                voiceRecorder.getState().getValue().getRecordingTimeMs()
            );

        } else if (value instanceof VoiceRecorder.RecorderState.PausedState) {
            boolean requestForeground = (foreground != null) ? foreground.booleanValue() : true;
            notificationState = new NotificationState.Paused(
                requestForeground,
                errorMsg,
                voiceRecorder.getState().getValue().getRecordingTimeMs()
            );

        } else if (value instanceof VoiceRecorder.RecorderState.IdleState) {
            // For example, an idle recorder with foreground null and isForegroundRequested false
            // gives Ready(false, msg). postNotification then detaches foreground mode if it was
            // active.
            boolean requestForeground = (foreground != null) ? foreground.booleanValue() : recordingService.isForegroundRequested();
            notificationState = new NotificationState.Ready(
                requestForeground,
                errorMsg
            );
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return notificationState;
    }


    /**
     * Each action needs its own request code, because intents that differ only in extras would
     * match the same PendingIntent. The code is also put under custom_intent_key for the service
     * to read.
     */
    private PendingIntent createServiceIntent(int requestCode) {
        PendingIntent pendingIntent = PendingIntent.getService(
            this.recordingService,
            requestCode,
            new Intent(this.recordingService, RecorderService.class).putExtra("custom_intent_key", requestCode),
            PendingIntent.FLAG_IMMUTABLE
        );
        return pendingIntent;
    }

    private Notification buildIfChanged(NotificationState state) {
        // Compares by value through the state classes' equals, and Intrinsics.areEqual also copes
        // with a null currentState. For example, Recording(true, null, 5000) against the same
        // values returns null and nothing is posted, while 6000 rebuilds.
        if (Intrinsics.areEqual(state, this.currentState)) {
            return null;
        }
        return buildNotification(state);
    }

    private void postNotification(Notification notification, boolean requestForeground) {
        // On the first foreground request, startForeground posts the notification itself, so the
        // method returns. Once foreground is already active, it falls through to notify, which
        // replaces the notification under the same id.
        if (requestForeground) {
            Logger.INSTANCE.logMessage("UiRecorderNotificationManager postNotification fg fg: " + foregroundActive.get());
            if (!foregroundActive.getAndSet(true)) {
                this.recordingService.startForeground(734265, notification);
                return;
            }
        } else {
            Logger.INSTANCE.logMessage("UiRecorderNotificationManager postNotification bg fg: " + foregroundActive.get());
            // Detaching drops foreground mode but leaves the notification in place, and notify
            // below then updates it as an ordinary one.
            if (foregroundActive.getAndSet(false)) {
                this.recordingService.stopForeground(Service.STOP_FOREGROUND_DETACH);

            }
        }
        // Uses the same id as startForeground, so updates replace the foreground notification
        // instead of adding a second one.
        this.notificationManager.notify(734265, notification);
    }

    private void observeState() {
        final RecorderService recorderService = this.recordingService;
        // Both collectors run through the service's collect. Each state change rebuilds the
        // notification, and each non-null error posts a message.
        recorderService.collect(recorderService.getVoiceRecorder().getState(), new FlowCollector() {
            public final Object emit(VoiceRecorder.RecorderState recorderState, Continuation<? super Unit> continuation) {
                // Any change in recorder state rebuilds from the current state and keeps the last
                // foreground choice unless the service says otherwise; the error shown stays while
                // the recorder still reports it.
                RecorderNotificationManager.this.updateNotification(voiceRecorder.getErrors().getValue() != null && currentState != null ? currentState.getErrorMsg() : null, null);
                return Unit.INSTANCE;
            }

            @Override
            public Object emit(Object value, Continuation continuation) {
                // Bridge for the untyped FlowCollector signature. The cast expects only
                // RecorderState values from this flow.
                return emit((VoiceRecorder.RecorderState) value, continuation);
            }
        });
        recorderService.collect(recorderService.getVoiceRecorder().getErrors(), new FlowCollector() {
            public final Object emit(VoiceRecorder.RecorderError recError, Continuation<? super Unit> continuation) {
                // A null value means no error, so nothing is shown and the notification is left to
                // the state collector.
                if (recError != null) {
                    int messageId;
                    Context context = RecorderNotificationManager.getRecordingService(
                        RecorderNotificationManager.this);

                    // Each known error and warning maps to its own message, and a constant without
                    // a case throws.
                    switch (recError) {
                        case ERROR_RECORDING_TOO_SHORT:
                            messageId = R.string.recording_too_short_error;
                            break;
                        case ERROR_OUT_OF_SPACE:
                            messageId = R.string.out_of_space;
                            break;
                        case ERROR_COULD_NOT_INITIALIZE_TRACK:
                            messageId = R.string.could_not_start_recording;
                            break;
                        case WARNING_COULD_NOT_INITIALIZE_TRACK:
                            messageId = R.string.could_not_start_recording_w;
                            break;
                        case TRIAL_TIME_LIMIT_EXPIRED:
                            messageId = R.string.trial_expired;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    String errMsg = context.getString(messageId);
                    RecorderNotificationManager.showError(RecorderNotificationManager.this, errMsg);
                }
                return Unit.INSTANCE;
            }

            @Override
            public Object emit(Object value, Continuation continuation) {
                return emit((VoiceRecorder.RecorderError) value, continuation);
            }
        });

    }


    private void updateNotification(String errorMsg, Boolean requestForeground) {
        // The state is built first, compared with the last built one, and posted only when new,
        // with the foreground flag that the state itself carries.
        NotificationState state = createState(errorMsg, requestForeground);
        Logger.INSTANCE.logMessage("UiRecorderNotificationManager notification content: " + state);
        Notification notification = buildIfChanged(state);
        if (notification == null) {
            return;
        }
        Logger.INSTANCE.logMessage("UiRecorderNotificationManager notification posted");
        // buildNotification is reached only here and is always followed by this post with the
        // state's own flag. So currentState matches the foreground mode last requested, and
        // skipping an unchanged state leaves that mode correct.
        postNotification(notification, state.getRequestForeground());
    }

    public final void ensureForeground() {
        Logger.INSTANCE.logMessage("UiRecorderNotificationManager ensuring foreground");
        // If the resulting state equals the last one, nothing is posted, since that state was
        // already posted with foreground true.
        updateNotification(null, Boolean.TRUE);
    }

    public final void refresh() {
        // Null clears any error text, and the foreground choice follows the defaults in
        // createState.
        updateNotification(null, null);
    }


    /**
     * Immutable states compared by value on every field, which buildIfChanged relies on to skip
     * unchanged notifications.
     */
    private static abstract class NotificationState {

        private NotificationState() {
        }

        public NotificationState(DefaultConstructorMarker marker) {
            this();
        }

        public abstract String getErrorMsg();

        public abstract boolean getRequestForeground();

        public static final class Recording extends NotificationState {
            private final boolean requestForeground;
            private final String errorMsg;
            private final long ongoingTime;

            public Recording(boolean requestForeground, String errorMsg, long ongoingTime) {
                super(null);
                this.requestForeground = requestForeground;
                this.errorMsg = errorMsg;
                this.ongoingTime = ongoingTime;
            }

            @Override
            public String getErrorMsg() {
                return this.errorMsg;
            }

            @Override
            public boolean getRequestForeground() {
                return this.requestForeground;
            }

            public final long getOngoingTime() {
                return this.ongoingTime;
            }

            /**
             * Equal only for the same subclass with the same foreground flag, the same error
             * (compared null-safely) and the same recording time.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Recording)) {
                    return false;
                }
                Recording recording = (Recording) other;
                if (getRequestForeground() != recording.getRequestForeground()) {
                    return false;
                }
                if (!Intrinsics.areEqual(getErrorMsg(), recording.getErrorMsg())) {
                    return false;
                }
                return this.ongoingTime == recording.ongoingTime;
            }

            @Override
            public int hashCode() {
                boolean req = getRequestForeground();
                int result = req ? 1 : 0;
                // Combines the same fields with multiplier 31. For example, Recording(true, null,
                // 0) gives (1*31+0)*31+0 = 961.
                return ((((result * 31) + (getErrorMsg() == null ? 0 : getErrorMsg().hashCode())) * 31) + Long.hashCode(this.ongoingTime));
            }

            @Override
            public String toString() {
                return "Recording(requestForeground=" + getRequestForeground() + ", errorMsg=" + getErrorMsg() + ", ongoingTime=" + this.ongoingTime + ')';
            }
        }

        public static final class Paused extends NotificationState {
            private final boolean requestForeground;
            private final String errorMsg;
            private final long ongoingTime;

            public Paused(boolean requestForeground, String errorMsg, long ongoingTime) {
                super(null);
                this.requestForeground = requestForeground;
                this.errorMsg = errorMsg;
                this.ongoingTime = ongoingTime;
            }

            @Override
            public String getErrorMsg() {
                return this.errorMsg;
            }

            @Override
            public boolean getRequestForeground() {
                return this.requestForeground;
            }

            public final long getOngoingTime() {
                return this.ongoingTime;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Paused)) {
                    return false;
                }
                Paused paused = (Paused) other;
                if (getRequestForeground() != paused.getRequestForeground()) {
                    return false;
                }
                if (!Intrinsics.areEqual(getErrorMsg(), paused.getErrorMsg())) {
                    return false;
                }
                return this.ongoingTime == paused.ongoingTime;
            }

            @Override
            public int hashCode() {
                boolean req = getRequestForeground();
                int result = req ? 1 : 0;
                // Same formula as Recording, so equal fields hash equally across the two classes,
                // while equals still separates them through its class check.
                return ((((result * 31) + (getErrorMsg() == null ? 0 : getErrorMsg().hashCode())) * 31) + Long.hashCode(this.ongoingTime));
            }

            @Override
            public String toString() {
                return "Paused(requestForeground=" + getRequestForeground() + ", errorMsg=" + getErrorMsg() + ", ongoingTime=" + this.ongoingTime + ')';
            }
        }

        /**
         * Carries no recording time, so idle states differ only by foreground flag and error.
         */
        public static final class Ready extends NotificationState {
            private final boolean requestForeground;
            private final String errorMsg;

            public Ready(boolean requestForeground, String errorMsg) {
                super(null);
                this.requestForeground = requestForeground;
                this.errorMsg = errorMsg;
            }

            @Override
            public String getErrorMsg() {
                return this.errorMsg;
            }

            @Override
            public boolean getRequestForeground() {
                return this.requestForeground;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Ready)) {
                    return false;
                }
                Ready ready = (Ready) other;
                if (getRequestForeground() != ready.getRequestForeground()) {
                    return false;
                }
                return Intrinsics.areEqual(getErrorMsg(), ready.getErrorMsg());
            }

            @Override
            public int hashCode() {
                boolean req = getRequestForeground();
                int result = req ? 1 : 0;

                // For example, Ready(true, null) hashes to 1*31+0 = 31.
                return (result * 31) + (getErrorMsg() == null ? 0 : getErrorMsg().hashCode());
            }

            @Override
            public String toString() {
                return "Ready(requestForeground=" + getRequestForeground() + ", errorMsg=" + getErrorMsg() + ')';
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}
