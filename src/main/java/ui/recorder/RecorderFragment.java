/*
 * Drives the recorder screen by drawing each screen state from the recorder view model onto the
 * record button, the speaker and file switches, the delay text and the file label, and by
 * forwarding every click back to that view model. One-shot effects from the view model are run
 * here: recording commands go to a recorder service binder, and other effects open the permission
 * request, dialogs or the share sheet. The service is started and bound on resume and unbound on
 * pause, and its binder arrives later through the connection, so each command handler re-binds
 * when needed and drops the command while the binder is still null. The startOnGrant flag is
 * shared by the start handler, the permission callback and the permission menu item, and it
 * decides whether a granted permission starts a recording. Listeners and both collectors are set
 * up in onViewCreated, which also makes a fresh status notifier holder for each new view.
 */
package ui.recorder;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.notify.UiRecorderActions;

import binder.RecorderBinder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import eu.eltator.playbackmic.databinding.FragmentRecorderBinding;

import app.dialogs.AudioSettingsDialog;
import app.dialogs.DelaySetterDialog;
import app.dialogs.EvaluationExpiredDialog;
import app.dialogs.FileDeleteDialog;
import app.dialogs.RateAppDialog;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.service.RecorderService;
import eu.eltator.playbackmic.vm.MainViewModel;
import eu.eltator.playbackmic.vm.fragments.RecorderViewModel;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.FlowCollector;

import app.analytics.Analytics;
import app.analytics.Logger;

import notifications.InAppNotifications;

import ui.permissions.PermissionHelper;
import ui.permissions.StatusNotifier;

import app.ui.dialogs.FilePlayerDialog;

import util.TextUtils;

/**
 * Screen fragment whose view binding is inflated through BindingInflater.INSTANCE and read through
 * getBinding().
 */
public final class RecorderFragment extends ViewBindingFragment<FragmentRecorderBinding> {

    /**
     * Holds no members; the public constructor that takes a marker only calls the private one, and
     * its one instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Only writer of the outer recorderService field, which it sets when the service connects and
     * clears when the connection is lost.
     */
    public final class RecorderServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Clearing the field makes the next ensureRecorderService call bind again instead of
            // handing out a binder for a lost connection.
            RecorderFragment.this.recorderService = null;
        }

        @Override
        public void onServiceConnected(android.content.ComponentName className, android.os.IBinder service) {
            Intrinsics.checkNotNullParameter(className, "className");
            Intrinsics.checkNotNullParameter(service, "service");
            // The cast throws ClassCastException unless the service's onBind returns a
            // RecorderBinder.
            RecorderFragment.this.recorderService = (RecorderBinder) service;
        }
    }
    public static final Companion Companion = new Companion(null);
    /**
     * Null until the connection reports the binder and after a disconnect; every effect handler
     * checks for null and skips its command when it is null.
     */
    private RecorderBinder recorderService;
    /**
     * The same instance is passed to bindService and unbindService, because unbinding needs the
     * exact connection object that was bound.
     */
    private final RecorderServiceConnection serviceConnection;

    /**
     * Resolved on the first getMainViewModel call, from the store, creation extras and factory
     * helpers given this fragment.
     */
    private final Lazy mainViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityViewModelStore(this), new ActivityCreationExtras(null, this), new ActivityViewModelFactory(this));

    /**
     * Built in the constructor from a lazily produced store owner, so the view model is first
     * created when getRecorderViewModel is first called.
     */
    private final Lazy recorderViewModelLazy;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * fragment is created; its results go to onRecordPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher;

    /**
     * Replaced in each onViewCreated and null before the first one, so getStatusNotifier needs a
     * created view.
     */
    private Lazy statusNotifierLazy;

    /**
     * Creates the helper with requireActivity on first use, so the first use must happen while the
     * fragment is attached.
     */
    private final Lazy permissionHelperLazy;

    /**
     * Assigned outside this class; reading it through getInAppNotifications before assignment
     * throws.
     */
    public InAppNotifications inAppNotifications;

    /**
     * Assigned outside this class; getAudioManager throws if it is read before assignment, and
     * setupVolumeSlider reads it during onViewCreated.
     */
    public AudioManager audioManager;

    /** Set while a refused start waits for the permission; a grant then starts the recording. */
    private boolean startOnGrant;

    /**
     * Wires the view models, the permission launcher and the service connection; none of them
     * touches the activity or the view until it is used.
     */
    public RecorderFragment() {
        super(BindingInflater.INSTANCE);
        final FragmentIdentity ownerProducer = new FragmentIdentity(this);
        // LazyThreadSafetyMode.NONE skips locking, so the owner lazy is meant to be read on the
        // main thread only.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(ownerProducer));
        this.recorderViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecorderViewModel.class), new OwnerViewModelStore(owner), new OwnerCreationExtras(null, owner), new OwnerViewModelFactory(this, owner));
        // The callback only forwards the boxed result with this fragment to the static handler.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public final void onActivityResult(Boolean result) {
                RecorderFragment.onRecordPermissionResult(RecorderFragment.this, result);
            }
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026        }\n        }\n    }");
        this.permissionLauncher = launcher;
        // Created lazily because requireActivity is not available while the constructor runs.
        this.permissionHelperLazy = LazyKt.lazy(new PermissionHelperFactory());
        this.serviceConnection = new RecorderServiceConnection();
    }

    private final PermissionHelper getPermissionHelper() {
        return (PermissionHelper) this.permissionHelperLazy.getValue();
    }

    /**
     * Handles each requested effect exactly once: a branch runs for the effect's type, and
     * acknowledgeRequest is then called for every effect, including one that no branch matches.
     */
    private final void observeEffects() {
        collectWhileStarted(getRecorderViewModel().getNextRequestedEventFlow(), new FlowCollector<RecorderViewModel.Effect>() {

            @Override
            public Object emit(RecorderViewModel.Effect effect, Continuation<? super Unit> continuation) {
                if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ShowPermission.INSTANCE)) {
                    // The outcome lands in onRecordPermissionResult, which starts the refused
                    // recording on a grant.
                    RecorderFragment.this.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.StartRecording.INSTANCE)) {
                    // This can start a bind and still return null; result then stays null, nothing
                    // starts, and the effect is still acknowledged, so that start request is
                    // dropped.
                    RecorderBinder recorderService = RecorderFragment.this.ensureRecorderService();
                    UiRecorderActions.CommandResult result = null;
                    if (recorderService != null) {
                        FragmentActivity activity = RecorderFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        result = recorderService.startRecording(activity);
                    }
                    // Only a missing permission is acted on; any other result from startRecording
                    // is left alone.
                    if (result == UiRecorderActions.CommandResult.NO_PERMISSION) {
                        // The flag is set before the permission is asked for, so a later grant in
                        // onRecordPermissionResult calls onRecordClicked again and retries the
                        // start.
                        RecorderFragment.this.startOnGrant = true;
                        // Uses the same view model call as the permission menu item, which instead
                        // clears the flag before calling it.
                        RecorderFragment.this.getRecorderViewModel().onVrPermissionClicked();
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.StopRecording.INSTANCE)) {
                    // Stop, pause and resume are each dropped when the binder is not connected
                    // yet.
                    RecorderBinder binder = RecorderFragment.this.ensureRecorderService();
                    if (binder != null) {
                        binder.stopRecording();
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.PauseRecording.INSTANCE)) {
                    RecorderBinder binder = RecorderFragment.this.ensureRecorderService();
                    if (binder != null) {
                        binder.pauseRecording();
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ResumeRecording.INSTANCE)) {
                    RecorderBinder binder = RecorderFragment.this.ensureRecorderService();
                    if (binder != null) {
                        binder.resumeRecording();
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ShowRecordingError.INSTANCE)) {
                    // The binder shows the error using the activity; without a binder no error is
                    // shown, but the switches are still redrawn.
                    RecorderBinder binder = RecorderFragment.this.ensureRecorderService();
                    if (binder != null) {
                        FragmentActivity activity = RecorderFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        binder.showRecordingError(activity);
                    }
                    // the refused switch is drawn back to the saved value
                    RecorderViewModel.ScreenState current = RecorderFragment.this.getRecorderViewModel().getScreenState().getValue();
                    // Only a Ready state carries saved toggle values; in any other state the
                    // switches keep what they show.
                    if (current instanceof RecorderViewModel.ScreenState.Ready) {
                        RecorderViewModel.ReadyState ready = ((RecorderViewModel.ScreenState.Ready) current).getState();
                        // Passing false lets the switches animate back to the saved values instead
                        // of jumping.
                        RecorderFragment.this.updateSpeakerToggle(ready.getToSpeaker(), false);
                        RecorderFragment.this.updateFileToggle(ready.getToFile(), false);
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ShowPurchase.INSTANCE)) {
                    // The purchase effect is shown by the service binder as its trial dialog, and
                    // it is skipped while the binder is null.
                    RecorderBinder binder = RecorderFragment.this.ensureRecorderService();
                    if (binder != null) {
                        binder.showTrialDialog();
                    }
                } else if (effect instanceof RecorderViewModel.Effect.ShareRecordedFile) {
                    RecorderFragment.this.shareFile(((RecorderViewModel.Effect.ShareRecordedFile) effect).getFile());
                } else if (effect instanceof RecorderViewModel.Effect.ShowToast) {
                    InAppNotifications notifications = RecorderFragment.this.getInAppNotifications();
                    RecorderViewModel.SettingsChange change = ((RecorderViewModel.Effect.ShowToast) effect).getMessage();
                    // Only one message is handled; any other enum value reaching here throws
                    // NoWhenBranchMatchedException.
                    switch (change) {
                        case CHANGES_APPLIED_AT_NEXT_RECORDING:
                            notifications.show(R.string.changes_at_next_recording);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ShowTrialExpired.INSTANCE)) {
                    // The trial and rating dialogs use the child manager and the tags
                    // "evaluationExpired" and "rateApp".
                    new EvaluationExpiredDialog().show(RecorderFragment.this.getChildFragmentManager(), "evaluationExpired");
                } else if (Intrinsics.areEqual(effect, RecorderViewModel.Effect.ShowRateApp.INSTANCE)) {
                    new RateAppDialog().show(RecorderFragment.this.getChildFragmentManager(), "rateApp");
                } else if (effect instanceof RecorderViewModel.Effect.ShowDeleteFileDialog) {
                    // The delete dialog is shown through the parent manager, unlike the player,
                    // trial and rating dialogs.
                    DialogFragment dialog = FileDeleteDialog.Companion.newInstance(((RecorderViewModel.Effect.ShowDeleteFileDialog) effect).getFile());
                    dialog.show(RecorderFragment.this.getParentFragmentManager(), "deleteFile");
                } else if (effect instanceof RecorderViewModel.Effect.ShowFilePlayerDialog) {
                    RecorderFragment.this.openPlayer(((RecorderViewModel.Effect.ShowFilePlayerDialog) effect).getFile());
                }
                // Acknowledging after every branch lets the view model move past this effect even
                // when its command was skipped for a null binder.
                RecorderFragment.this.getRecorderViewModel().acknowledgeRequest(effect);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Draws each screen state; Ready and Recording get their own apply methods, and isInitial
     * tells them whether to skip toggle animations.
     */
    private final void observeScreenState() {
        // The first rendered state skips the toggle animations
        final Ref.BooleanRef firstEmission = new Ref.BooleanRef();
        // The holder is made on each call, and onViewCreated makes that call, so the first drawn
        // state of every new view jumps; for Idle, then Ready, then Recording, only Ready jumps.
        firstEmission.element = true;
        collectWhileStarted(getRecorderViewModel().getScreenState(), new FlowCollector<RecorderViewModel.ScreenState>() {

            @Override
            public Object emit(RecorderViewModel.ScreenState viewState, Continuation<? super Unit> continuation) {
                // Idle draws nothing and leaves firstEmission set, so the first Ready or Recording
                // after it still jumps.
                if (!Intrinsics.areEqual(viewState, RecorderViewModel.ScreenState.Idle.INSTANCE)) {
                    if (viewState instanceof RecorderViewModel.ScreenState.Ready) {
                        RecorderFragment.this.applyStoppedState(((RecorderViewModel.ScreenState.Ready) viewState).getState(), firstEmission.element);
                        firstEmission.element = false;
                    } else if (viewState instanceof RecorderViewModel.ScreenState.Recording) {
                        RecorderFragment.this.applyRecordingState(((RecorderViewModel.ScreenState.Recording) viewState).getState(), firstEmission.element);
                        firstEmission.element = false;
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Opens the player for the given file in the child manager under the tag "player".
     */
    private final void openPlayer(File file) {
        FilePlayerDialog.Companion.newInstance(file, false).show(getChildFragmentManager(), "player");
    }

    /**
     * A grant starts the recording that asked for it. A denial shows the rationale when the system
     * allows it, otherwise it points to app settings, because a permanent denial can no longer be
     * asked for in-app.
     */
    private static final void onRecordPermissionResult(RecorderFragment this$0, Boolean granted) {
        // The listeners in this class forward to static handlers such as this one, which take the
        // fragment as this$0.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (granted.booleanValue()) {
            // The flag is cleared before onRecordClicked runs, so a later grant from elsewhere
            // does not start a second recording.
            if (this$0.startOnGrant) {
                this$0.startOnGrant = false;
                // Goes through the same view model call as the record button, so the start follows
                // the usual path and emits StartRecording again.
                this$0.getRecorderViewModel().onRecordClicked();
            }
        } else {
            // A denial leaves startOnGrant set, so if the rationale's OK launches the request
            // again and it is granted, the recording still starts.
            if (this$0.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                this$0.showVrPermissionRationale();
            } else {
                this$0.showVrPermissionSettings();
            }
        }
    }

    /**
     * The delay can be changed two ways: the button opens the delay dialog, and a drag on the
     * delay view reports through DelayChangeListener to setDelay.
     */
    private final void setupDelayControls() {
        ((FragmentRecorderBinding) getBinding()).delaySetterBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onDelayClicked(RecorderFragment.this, it);
            }
        });

        ((FragmentRecorderBinding) getBinding()).delayView.setOnDelayChangedByUserListener(new DelayChangeListener());
    }

    private static final void onDelayClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showDelaySetter();
    }

    /**
     * The label shows either the file name or the encoder label built by buildFileLabel, and both
     * cases make the same view model call.
     */
    private final void setupFileNameClick() {
        ((FragmentRecorderBinding) getBinding()).fileNameTw.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onFileNameClicked(RecorderFragment.this, it);
            }
        });
    }

    private static final void onFileNameClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRecorderViewModel().onFileNameOrEncoderNameClicked();
    }

    /**
     * Attaches the record, small play/pause and trash listeners; each reads the button's drawn
     * state or hands off to the view model.
     */
    private final void setupRecordButtons() {
        ((FragmentRecorderBinding) getBinding()).recordBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onRecordClicked(RecorderFragment.this, it);
            }
        });

        ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onPlayPauseClicked(RecorderFragment.this, it);
            }
        });

        ((FragmentRecorderBinding) getBinding()).trashBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onTrashClicked(RecorderFragment.this, it);
            }
        });
    }

    /**
     * Stop or start is chosen from the drawn button state, which applyRecordingState sets to
     * recording and applyStoppedState clears, not from the view model directly.
     */
    private static final void onRecordClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (((FragmentRecorderBinding) this$0.getBinding()).recordBtn.isRecording()) {
            Logger.INSTANCE.logMessage("stop recording button pressed");
            this$0.getRecorderViewModel().onStopClicked();
        } else {
            Logger.INSTANCE.logMessage("start recording button pressed");
            this$0.getRecorderViewModel().onRecordClicked();
        }
    }

    /**
     * Three cases: not playing plays the file; playing and paused resumes; playing and not paused
     * pauses. A Recording state sets playing, so the button then pauses or resumes the recording.
     */
    private static final void onPlayPauseClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!((FragmentRecorderBinding) this$0.getBinding()).playPauseContinueBtn.isPlaying()) {
            Logger.INSTANCE.logMessage("small play button pressed");
            this$0.getRecorderViewModel().onPlayFileClicked();
        } else if (((FragmentRecorderBinding) this$0.getBinding()).playPauseContinueBtn.isPaused()) {
            Logger.INSTANCE.logMessage("small resume button pressed");
            this$0.getRecorderViewModel().onSmallResumeClicked();
        } else {
            Logger.INSTANCE.logMessage("small pause button pressed");
            this$0.getRecorderViewModel().onSmallPauseClicked();
        }
    }

    /**
     * The trash button is only visible in a Ready state that has a just finished file.
     */
    private static final void onTrashClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRecorderViewModel().onDeleteFileClicked();
    }

    /**
     * The boxes around the switches forward taps to them, so a tap on a box acts like a tap on its
     * switch.
     */
    private final void setupPlayerButtons() {
        ((FragmentRecorderBinding) getBinding()).speakerBox.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onSpeakerBoxClicked(RecorderFragment.this, it);
            }
        });

        ((FragmentRecorderBinding) getBinding()).fileBox.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onFileBoxClicked(RecorderFragment.this, it);
            }
        });
    }

    private static final void onSpeakerBoxClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A switch that applyRecordingState disabled is not clicked, so box taps do nothing during
        // a recording.
        if (((FragmentRecorderBinding) this$0.getBinding()).speakerSwitch.isEnabled()) {
            ((FragmentRecorderBinding) this$0.getBinding()).speakerSwitch.performClick();
        }
    }

    private static final void onFileBoxClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (((FragmentRecorderBinding) this$0.getBinding()).fileSwitch.isEnabled()) {
            ((FragmentRecorderBinding) this$0.getBinding()).fileSwitch.performClick();
        }
    }

    /**
     * Click listeners are used instead of change listeners: a CompoundButton toggles before its
     * click listener runs, so isChecked is already the new value.
     */
    private final void setupToggles() {
        ((FragmentRecorderBinding) getBinding()).speakerSwitch.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onSpeakerCheckedChanged(RecorderFragment.this, (CompoundButton) it, ((CompoundButton) it).isChecked());
            }
        });

        ((FragmentRecorderBinding) getBinding()).fileSwitch.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onFileCheckedChanged(RecorderFragment.this, (CompoundButton) it, ((CompoundButton) it).isChecked());
            }
        });

        ((FragmentRecorderBinding) getBinding()).audioSettingsBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View it) {
                RecorderFragment.onAudioSettingsClicked(RecorderFragment.this, it);
            }
        });
    }

    /**
     * Runs for the user's toggles only (clicks), not for the setChecked of a rendered state: a
     * state drawn from settings not yet saved would otherwise write them back against the toggle.
     */
    private static final void onSpeakerCheckedChanged(RecorderFragment this$0, android.widget.CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRecorderViewModel().setOutputToSpeaker(isChecked);
    }

    /**
     * Same rule as the speaker handler: only a user toggle reaches setOutputToFile.
     */
    private static final void onFileCheckedChanged(RecorderFragment this$0, android.widget.CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getRecorderViewModel().setOutputToFile(isChecked);
    }

    private static final void onAudioSettingsClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        AudioSettingsDialog dialog = new AudioSettingsDialog();
        // The child manager scopes this dialog to this fragment, as for the trial and rating dialogs
        // that share its view model; the other dialogs here use the parent manager.
        dialog.show(this$0.getChildFragmentManager(), "audioSettings");
    }

    /**
     * The toolbar menu's handler maps item ids to actions.
     */
    private final void setupMenu() {
        ((FragmentRecorderBinding) getBinding()).toolbar.setOnMenuItemClickListener(new androidx.appcompat.widget.Toolbar.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(android.view.MenuItem item) {
                return RecorderFragment.onMenuItemClicked(RecorderFragment.this, item);
            }
        });
    }

    /**
     * Returns true for the five handled ids and false for any other, leaving that item to other
     * handlers.
     */
    private static final boolean onMenuItemClicked(RecorderFragment this$0, android.view.MenuItem item) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        switch (item.getItemId()) {
            case R.id.action_buy_pro:
                RecorderViewModel recorderViewModel = this$0.getRecorderViewModel();
                FragmentActivity activity = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // purchase is given the activity, which requireActivity throws without.
                recorderViewModel.purchase(activity);
                return true;
            case R.id.action_go_to_recording_list:
                this$0.getMainViewModel().openRecordingsList();
                return true;
            case R.id.action_mute_notifications_permission:
                // The mute and power items open PermissionHelper dialogs and do not touch the
                // recorder.
                this$0.getPermissionHelper().showMuteDialog();
                return true;
            case R.id.action_power_optimization_permission:
                this$0.getPermissionHelper().showPowerDialog(null);
                return true;
            case R.id.action_vr_permission:
                // A request from the menu clears the flag, so granting it does not start a
                // recording.
                this$0.startOnGrant = false;
                this$0.getRecorderViewModel().onVrPermissionClicked();
                return true;
            default:
                return false;
        }
    }

    /**
     * Only attaches listeners and reads the current volume; the view content is drawn later by the
     * screen state collector.
     */
    private final void setupViews() {
        setupToggles();
        setupFileNameClick();
        setupDelayControls();
        setupVolumeSlider();
        setupPlayerButtons();
        setupRecordButtons();
        setupMenu();
    }

    private final void setupVolumeSlider() {
        SeekBar seekBar = ((FragmentRecorderBinding) getBinding()).volumeSeekBar;
        // The slider range equals the music stream's steps, so
        // progress maps one to one to volume index.
        seekBar.setMax(getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The progress is set before the listener is attached, so this first value is not written
        // back to the stream.
        seekBar.setProgress(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user and programmatic changes alike; the comparison skips a write that
                // would not change anything, and flag 0 sets the volume without showing the system
                // volume UI. For a 15-step stream, dragging to 7 sets volume index 7.
                if (progress != getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)) {
                    getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
    }

    /**
     * Shares the file through a FileProvider URI; getUriForFile throws IllegalArgumentException if
     * the file is outside the provider's configured paths.
     */
    private final void shareFile(File file) {
        Analytics.INSTANCE.logEvent("share_recording", null);
        Uri uri = FileProvider.getUriForFile(requireContext(), "eu.eltator.playbackmic.authority", file);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("audio/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The chooser lets the user pick the receiving app each time, titled with the share_audio
        // string.
        startActivity(Intent.createChooser(intent, getString(R.string.share_audio)));
    }

    /**
     * Uses the parent manager under the tag "delaySetter".
     */
    private final void showDelaySetter() {
        new DelaySetterDialog().show(getParentFragmentManager(), "delaySetter");
    }

    /**
     * choice starts as "dismiss" and a button overwrites it; the dismiss listener runs after a
     * button's click handler, so the logged value is "ok", "cancel", or "dismiss" for back or an
     * outside tap.
     */
    private final void showVrPermissionRationale() {
        final Ref.ObjectRef<String> choice = new Ref.ObjectRef<>();
        choice.element = "dismiss";
        new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.vr_permission).setMessage(R.string.vr_permission_rationale_msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                RecorderFragment.onRationaleOk(RecorderFragment.this, choice, dialog, which);
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                RecorderFragment.onRationaleCancel(choice, dialog, which);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialog) {
                RecorderFragment.onRationaleDismiss(choice, dialog);
            }
        }).show();
    }

    /**
     * Launching the request again sends its result back to onRecordPermissionResult, where a grant
     * with startOnGrant still set starts the recording.
     */
    private static final void onRationaleOk(RecorderFragment this$0, Ref.ObjectRef choice, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(choice, "$choice");
        this$0.permissionLauncher.launch("android.permission.RECORD_AUDIO");
        choice.element = "ok";
    }

    private static final void onRationaleCancel(Ref.ObjectRef choice, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(choice, "$choice");
        choice.element = "cancel";
    }

    private static final void onRationaleDismiss(Ref.ObjectRef choice, DialogInterface it) {
        Intrinsics.checkNotNullParameter(choice, "$choice");
        // Logs once per dialog, when it closes, with a logger built on the choice holder.
        Analytics.INSTANCE.logEvent("dialog_vr_permission_rationale_response", new PermissionRationaleLogger(choice));
    }

    /**
     * Same choice logging as the rationale dialog, but OK leads to the app's system settings page,
     * where a permanent denial can be undone.
     */
    private final void showVrPermissionSettings() {
        final Ref.ObjectRef<String> choice = new Ref.ObjectRef<>();
        choice.element = "dismiss";
        new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.vr_permission).setMessage(R.string.vr_permission_settings_msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                RecorderFragment.onSettingsOk(RecorderFragment.this, choice, dialog, which);
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                RecorderFragment.onSettingsCancel(choice, dialog, which);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialog) {
                RecorderFragment.onSettingsDismiss(choice, dialog);
            }
        }).show();
    }

    private static final void onSettingsOk(RecorderFragment this$0, Ref.ObjectRef choice, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(choice, "$choice");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package name comes from the application context, so the page shown is this app's
        // details page.
        intent.setData(Uri.fromParts("package", this$0.requireContext().getApplicationContext().getPackageName(), null));
        this$0.startActivity(intent);
        choice.element = "ok";
    }

    private static final void onSettingsCancel(Ref.ObjectRef choice, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(choice, "$choice");
        choice.element = "cancel";
    }

    private static final void onSettingsDismiss(Ref.ObjectRef choice, DialogInterface it) {
        Intrinsics.checkNotNullParameter(choice, "$choice");
        Analytics.INSTANCE.logEvent("dialog_vr_permission_settings_response", new PermissionSettingsLogger(choice));
    }

    /**
     * Builds "Delay: " plus a label and also moves the delay view to the value; for example 30
     * gives about 150 ms marked lowest, 250 gives "250 ms", 2000 gives "2 s" and 1500 gives "1.5
     * s".
     */
    private final void updateDelayText(long delayMs) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.delay));
        builder.append(": ");
        String delayLabel;

        // Any value under 50, including zero or a negative value, gets the fixed "lowest" label
        // instead of its own number.
        if (delayMs < 50) {
            delayLabel = "~ 150 ms (" + getString(R.string.lowest) + ')';
        } else if (delayMs < 1000) {
            delayLabel = delayMs + " ms";
        } else if (delayMs % 1000 == 0L) {
            delayLabel = (delayMs / 1000) + " s";
        } else {
            delayLabel = (delayMs / 1000.0) + " s";
        }

        TextView textView = ((FragmentRecorderBinding) getBinding()).delayTw;
        builder.append(delayLabel);
        textView.setText(builder.toString());

        ((FragmentRecorderBinding) getBinding()).delayView.setDelayMs(delayMs);
    }

    /**
     * Hides the buy item for pro; otherwise it adds the trial suffix to the title and makes a
     * toolbar tap start the purchase.
     */
    private final void updateMenuTitle(boolean isPro) {
        ((FragmentRecorderBinding) getBinding()).toolbar.getMenu().findItem(R.id.action_buy_pro).setVisible(!isPro);
        int contentDescriptionResId = R.string.app_name;
        if (isPro) {
            ((FragmentRecorderBinding) getBinding()).toolbar.setTitle(getString(R.string.app_name));
            ((FragmentRecorderBinding) getBinding()).toolbar.setOnClickListener(null);
        } else {
            String trialTitle = getString(R.string.app_name) + " " + getString(R.string.trial);

            ((FragmentRecorderBinding) getBinding()).toolbar.setTitle(trialTitle);

            ((FragmentRecorderBinding) getBinding()).toolbar.setOnClickListener(new android.view.View.OnClickListener() {
                public final void onClick(android.view.View it) {
                    RecorderFragment.onToolbarClicked(RecorderFragment.this, it);
                }
            });

            // The content description then names the buy action, since tapping the toolbar buys.
            contentDescriptionResId = R.string.buy_pro;
        }

        ((FragmentRecorderBinding) getBinding()).toolbar.setContentDescription(getString(contentDescriptionResId));
    }

    private static final void onToolbarClicked(RecorderFragment this$0, android.view.View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecorderViewModel recorderViewModel = this$0.getRecorderViewModel();
        FragmentActivity activity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        recorderViewModel.purchase(activity);
    }

    /**
     * jumpToState skips the switch animation by snapping its drawables to the new state.
     */
    private final void updateFileToggle(boolean isChecked, boolean jumpToState) {
        ((FragmentRecorderBinding) getBinding()).fileSwitch.setChecked(isChecked);

        if (jumpToState) {
            ((FragmentRecorderBinding) getBinding()).fileSwitch.jumpDrawablesToCurrentState();
        }
    }

    /**
     * Runs on each resume, so items follow permission changes made in system settings while the
     * screen was paused.
     */
    private final void updatePermissionMenuItems() {
        MenuItem alertsItem = ((FragmentRecorderBinding) getBinding()).toolbar.getMenu().findItem(R.id.action_submenu_alerts);
        // The alerts submenu is shown when PermissionHelper.needsPermission returns true; its mute
        // and power items follow their own checks below.
        alertsItem.setVisible(getPermissionHelper().needsPermission());

        MenuItem vrItem = ((FragmentRecorderBinding) getBinding()).toolbar.getMenu().findItem(R.id.action_vr_permission);
        vrItem.setVisible(getPermissionHelper().isRecordPermissionNeeded());

        MenuItem muteItem = ((FragmentRecorderBinding) getBinding()).toolbar.getMenu().findItem(R.id.action_mute_notifications_permission);
        muteItem.setVisible(getPermissionHelper().isNotificationPolicyNeeded());

        MenuItem powerItem = ((FragmentRecorderBinding) getBinding()).toolbar.getMenu().findItem(R.id.action_power_optimization_permission);

        powerItem.setVisible(getPermissionHelper().isBatteryOptimizationNeeded());
    }

    private final MainViewModel getMainViewModel() {
        return (MainViewModel) this.mainViewModelLazy.getValue();
    }

    private final RecorderViewModel getRecorderViewModel() {
        return (RecorderViewModel) this.recorderViewModelLazy.getValue();
    }

    private final StatusNotifier getStatusNotifier() {
        return (StatusNotifier) this.statusNotifierLazy.getValue();
    }

    /**
     * Each new view gets a fresh notifier holder, listeners and both collectors;
     * collectWhileStarted is given each flow with its collector.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.statusNotifierLazy = LazyKt.lazy(new StatusNotifierFactory());
        setupViews();
        observeScreenState();
        observeEffects();
    }

    // Binds the service if it is not connected yet; the binder may still be null afterwards
    private final RecorderBinder ensureRecorderService() {
        // The bind only starts the connection, so the value returned here is usually still null on
        // a first call.
        if (this.recorderService == null) {
            bindRecorderService();
        }
        return this.recorderService;
    }

    /**
     * The bind runs on every resume, so a command sent soon after usually finds the binder
     * connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindRecorderService();
        updatePermissionMenuItems();
        getRecorderViewModel().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding does not call onServiceDisconnected, so recorderService keeps the old binder
        // after a pause.
        unbindRecorderService();
    }

    @Override
    public void onStop() {
        // Only calls super; binding follows onResume and onPause instead.
        super.onStop();
    }

    private final void bindRecorderService() {
        Intent intent = new Intent(requireActivity(), RecorderService.class);
        // From Android O, startForegroundService is used, and the service must then call
        // startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(intent);
        } else {
            requireActivity().startService(intent);
        }
        // The binder arrives later through serviceConnection, not
        // during this call, so recorderService can still be null right after it.
        requireActivity().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Draws a running recording: the switches are disabled, the trash is hidden, and the small
     * button acts as pause and resume.
     */
    private final void applyRecordingState(RecorderViewModel.RecordingState state, boolean isInitial) {
        updateMenuTitle(state.isPro());
        updateSpeakerToggle(state.getToSpeaker(), isInitial);
        // The file switch shows whether a recording file is active, not the saved file setting.
        updateFileToggle(state.getHasActiveRecordingFile(), isInitial);

        updateDelayText(state.getDelayMs());

        View bottomBox = ((FragmentRecorderBinding) getBinding()).bottomSeekBarBox;

        // INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not shift
        // between states.
        bottomBox.setVisibility(state.getToSpeaker() ? View.VISIBLE : View.INVISIBLE);

        View fileName = ((FragmentRecorderBinding) getBinding()).fileNameTw;

        fileName.setVisibility(state.getHasActiveRecordingFile() ? View.VISIBLE : View.INVISIBLE);

        TextView fileNameTw = ((FragmentRecorderBinding) getBinding()).fileNameTw;

        File file = state.getActiveRecordingFile();

        fileNameTw.setText(file != null ? file.getName() : null);

        ((FragmentRecorderBinding) getBinding()).recordBtn.setRecording(true);

        ((FragmentRecorderBinding) getBinding()).recordBtn.setToSpeaker(state.getToSpeaker());

        ((FragmentRecorderBinding) getBinding()).recordBtn.setToFile(state.getHasActiveRecordingFile());

        View trashBtn = ((FragmentRecorderBinding) getBinding()).trashBtn;

        trashBtn.setVisibility(View.INVISIBLE);

        View playPauseBtn = ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn;

        // The small button, like the duration text, is only visible while a recording file exists.
        playPauseBtn.setVisibility(state.getActiveRecordingFile() == null ? View.INVISIBLE : View.VISIBLE);

        ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn.setPlaying(true);

        ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn.setPaused(state.isPaused());

        View durationView = ((FragmentRecorderBinding) getBinding()).recordingDuration;

        durationView.setVisibility(state.getActiveRecordingFile() != null ? View.VISIBLE : View.INVISIBLE);

        ((FragmentRecorderBinding) getBinding()).recordingDuration.setText(TextUtils.formatDuration(state.getRecordingTimeMs(), null));

        ((FragmentRecorderBinding) getBinding()).speakerSwitch.setEnabled(false);

        ((FragmentRecorderBinding) getBinding()).fileSwitch.setEnabled(false);
    }

    /**
     * Draws the stopped screen: the switches are enabled, and the file views depend on toFile and
     * on a just finished file.
     */
    private final void applyStoppedState(RecorderViewModel.ReadyState state, boolean isInitial) {

        updateMenuTitle(state.isPro());
        updateSpeakerToggle(state.getToSpeaker(), isInitial);
        updateFileToggle(state.getToFile(), isInitial);

        updateDelayText(state.getDelayMs());

        View bottomBox = ((FragmentRecorderBinding) getBinding()).bottomSeekBarBox;

        bottomBox.setVisibility(state.getToSpeaker() ? View.VISIBLE : View.INVISIBLE);

        View fileNameTw = ((FragmentRecorderBinding) getBinding()).fileNameTw;

        fileNameTw.setVisibility(state.getToFile() ? View.VISIBLE : View.INVISIBLE);

        // The label is the just finished file's name, or the encoder label when there is none.
        String label = state.getJustFinishedFile() != null ? state.getJustFinishedFile().getName() : null;
        if (label == null) {
            label = buildFileLabel(state);
        }

        ((FragmentRecorderBinding) getBinding()).fileNameTw.setText(label);

        ((FragmentRecorderBinding) getBinding()).recordBtn.setRecording(false);

        ((FragmentRecorderBinding) getBinding()).recordBtn.setToSpeaker(state.getToSpeaker());

        ((FragmentRecorderBinding) getBinding()).recordBtn.setToFile(state.getToFile());

        View trashBtn = ((FragmentRecorderBinding) getBinding()).trashBtn;

        // The trash and small play buttons and the duration text all need both toFile and a just
        // finished file.
        trashBtn.setVisibility(state.getToFile() && state.getJustFinishedFile() != null ? View.VISIBLE : View.INVISIBLE);

        View playPauseBtn = ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn;

        playPauseBtn.setVisibility(state.getToFile() && state.getJustFinishedFile() != null ? View.VISIBLE : View.INVISIBLE);

        ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn.setPlaying(false);

        ((FragmentRecorderBinding) getBinding()).playPauseContinueBtn.setPaused(false);

        View durationView = ((FragmentRecorderBinding) getBinding()).recordingDuration;

        durationView.setVisibility(state.getToFile() && state.getJustFinishedFile() != null ? View.VISIBLE : View.INVISIBLE);

        ((FragmentRecorderBinding) getBinding()).speakerSwitch.setEnabled(true);

        ((FragmentRecorderBinding) getBinding()).fileSwitch.setEnabled(true);

        // The notification update and the render acknowledgement happen only while an error is
        // pending. The view model is told once that this state was shown.
        if (state.getErrorToHandle() != null) {
            // Reads getStatusNotifier, so the notifier is made for the current view the first time
            // an error must be shown.
            getStatusNotifier().updateNotification(state);
            getRecorderViewModel().onStateRendered();
        }
    }

    /**
     * Joins the format name and the encoder's description of the sample rate as "format
     * (description)"; an encoder other than ACC or WAV throws NoWhenBranchMatchedException.
     */
    private final String buildFileLabel(RecorderViewModel.ReadyState state) {
        String prefix;
        switch (state.getEncoder()) {
            case ACC:
                prefix = getString(R.string.m4a_format);
                break;
            case WAV:
                prefix = getString(R.string.wav_format);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Intrinsics.checkNotNullExpressionValue(prefix, "when (state.encoder) {\n \u2026ing.wav_format)\n        }");
        return prefix + " (" + state.getEncoder().describe(state.getSampleRate()) + ")";
    }

    /**
     * Like updateFileToggle: setChecked does not reach the click listener, so drawing a state does
     * not write settings back.
     */
    private final void updateSpeakerToggle(boolean isChecked, boolean jumpToState) {
        ((FragmentRecorderBinding) getBinding()).speakerSwitch.setChecked(isChecked);
        if (jumpToState) {
            ((FragmentRecorderBinding) getBinding()).speakerSwitch.jumpDrawablesToCurrentState();
        }
    }

    /**
     * Unbinds with the same connection object that bindRecorderService passed to bindService.
     */
    private final void unbindRecorderService() {
        requireActivity().unbindService(this.serviceConnection);
    }

    /**
     * The delay view's listener; the generic invoke unboxes the Number to a long and then calls
     * setDelay.
     */
    private final class DelayChangeListener extends Lambda implements Function1 {
        DelayChangeListener() {
            super(1);
        }

        @Override
        public Object invoke(Object delayMs) {
            invoke(((Number) delayMs).longValue());
            return Unit.INSTANCE;
        }

        public final void invoke(long delayMs) {
            RecorderFragment.this.getRecorderViewModel().setDelay(delayMs);
        }
    }

    /**
     * Lets the permission helper be built from the activity on first use instead of in the
     * constructor.
     */
    private final class PermissionHelperFactory extends Lambda<PermissionHelper> implements Function0<PermissionHelper> {
        PermissionHelperFactory() {
            super(0);
        }

        @Override
        public final PermissionHelper invoke() {
            FragmentActivity activity = RecorderFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return new PermissionHelper(activity);
        }
    }

    /**
     * Made anew for each view and created lazily on first use, so the notifier keeps the binding
     * of the current view.
     */
    private final class StatusNotifierFactory extends Lambda<StatusNotifier> implements Function0<StatusNotifier> {
        StatusNotifierFactory() {
            super(0);
        }

        @Override
        public final StatusNotifier invoke() {
            return new StatusNotifier((FragmentRecorderBinding) getBinding(), getInAppNotifications());
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when the field is unset; the null return after
     * it is never reached.
     */
    public final AudioManager getAudioManager() {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            return audioManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("audioManager");
        return null;
    }

    /**
     * Throws UninitializedPropertyAccessException when the field is unset, as getAudioManager
     * does.
     */
    public final InAppNotifications getInAppNotifications() {
        InAppNotifications inAppNotifications = this.inAppNotifications;
        if (inAppNotifications != null) {
            return inAppNotifications;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inAppNotifications");
        return null;
    }
 }
