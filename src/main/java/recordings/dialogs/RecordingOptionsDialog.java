/*
 * Shows a dialog titled with a recording's file name, listing play, share and delete options in a
 * RecyclerView; clicks reach OptionSelectionHandler. The file path travels in the arguments set by
 * Companion.newInstance and is read back in onCreateDialog. Play opens a player dialog, share
 * launches an app chooser with a FileProvider content URI, and delete asks for confirmation,
 * deletes through the view model and logs the user's choice. The view model is created lazily in
 * this fragment's own store, and inAppNotifications is injected by the base class on attach.
 */
package recordings.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import adapters.RecordingsAdapter;

import app.analytics.Analytics;
import notifications.InAppNotifications;
import app.ui.dialogs.FilePlayerDialog;

import eu.eltator.playbackmic.databinding.TitleDialogBinding;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.vm.dialogs.FileSelectedDFViewModel;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KClass;

public final class RecordingOptionsDialog extends BaseHiltFragment {
    /**
     * Singleton holding the factory method, built through the constructor that takes a marker.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy holder for a FileSelectedDFViewModel scoped to this fragment; the first getValue
     * creates it, so it should be read only while attached.
     */
    private final Lazy viewModel;
    /**
     * Filled by injection during onAttach and read through getInAppNotifications, which throws if
     * it is still unset.
     */
    public InAppNotifications inAppNotifications;
    /**
     * Inner class so it can reach the dialog's context, strings and fragment managers when the
     * adapter reports a choice.
     */
    public final class OptionSelectionHandler implements RecordingsAdapter.OptionsListener {
        private final void shareFile(File file) {
            Analytics.INSTANCE.logEvent("share_recording", null);

            // A content URI lets the receiving app read the file through the provider without the
            // raw path; getUriForFile throws IllegalArgumentException for files outside the
            // provider's configured paths.
            Uri contentUri = FileProvider.getUriForFile(
                    RecordingOptionsDialog.this.requireContext(),
                    "eu.eltator.playbackmic.authority",
                    file
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_audio)));
        }

        /**
         * The choice starts as "dismiss", and each button overwrites it; closing the dialog any
         * other way leaves "dismiss" for the dismiss listener to log.
         */
        private final void confirmDelete(final File file) {
            // A mutable holder, so the button lambdas and the dismiss listener share one value.
            final Ref.ObjectRef<String> dialogDismissChoice = new Ref.ObjectRef<>();
            dialogDismissChoice.element = "dismiss";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RecordingOptionsDialog.this.requireContext());
            builder.setTitle(R.string.delete);
            MaterialAlertDialogBuilder messageBuilder = builder.setMessage(file.getName());
            RecordingOptionsDialog fragment = RecordingOptionsDialog.this;
            messageBuilder.setPositiveButton(R.string.delete, (dialog, which) -> {
                onDeleteConfirmed(fragment, file, dialogDismissChoice, dialog, which);
            }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                onDeleteCancelled(dialogDismissChoice, dialog, which);
            });
            // The dismiss listener is the single place where the outcome is logged, whichever way
            // the dialog closes.
            builder.setOnDismissListener((dialog) -> {
                onDeleteDialogDismissed(dialogDismissChoice, dialog);
            });
            builder.show();
        }

        /**
         * Shows the notification, deletes through the view model and closes the options dialog,
         * then records "delete" for the dismiss listener.
         */
        private static final void onDeleteConfirmed(RecordingOptionsDialog fragment, File file, Ref.ObjectRef<String> choice, DialogInterface dialog, int which) {
            fragment.getInAppNotifications().show(R.string.deleted);

            RecordingOptionsDialog.viewModelOf(fragment).deleteFile(file);
            fragment.dismiss();
            choice.element = "delete";
            dialog.dismiss();

        }

        /**
         * Records "cancel" for the dismiss listener to log.
         */
        private static final void onDeleteCancelled(Ref.ObjectRef<String> choice, DialogInterface dialog, int which) {
            dialog.dismiss();
            choice.element = "cancel";
        }

        private static final void onDeleteDialogDismissed(final Ref.ObjectRef<String> choice, DialogInterface dialog) {
            // Logs one event whose single string parameter is the recorded choice: "delete",
            // "cancel" or "dismiss".
            Analytics.INSTANCE.logEvent("dialog_delete_exp_response", new Function1<Bundle, Unit>() {
                public Unit invoke(Bundle bundle) {
                    bundle.putString("dialog_delete_exp_response_value", choice.element);
                    return Unit.INSTANCE;
                }
            });
        }


        @Override
        public void onOptionSelected(File file, RecordingsAdapter.Option option) {
            switch(option) {
                case PLAY:
                    FilePlayerDialog.Companion.newInstance(file, true).show(
                            RecordingOptionsDialog.this.getParentFragmentManager(),
                            "player"
                    );
                    return;
                case SHARE:
                    shareFile(file);
                    return;
                case DELETE:
                    confirmDelete(file);
                    return;
            }
        }
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the absolute path as a string under "selected_file", the key onCreateDialog
         * reads; arguments survive fragment re-creation.
         */
        public final RecordingOptionsDialog newInstance(File selectedFile) {
            RecordingOptionsDialog dialog = new RecordingOptionsDialog();

            Pair[] arguments = new Pair[]{TuplesKt.to("selected_file", selectedFile.getAbsolutePath())};
            dialog.setArguments(BundleKt.bundleOf(arguments));
            return dialog;
        }
    }

    /**
     * Builds a lazy view-model delegate whose owner is this fragment. Its store, creation extras
     * and factory all come from the owner, so the factory is the Hilt one from the base class.
     */
    public RecordingOptionsDialog() {
        final Fragment fragment = this;
        Function0 ownerProducer = new Function0() {
            public Fragment invoke() {
                return fragment;
            }
        };
        // The owner is resolved once and cached, without synchronization.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            public ViewModelStoreOwner invoke() {
                return (ViewModelStoreOwner) ownerProducer.invoke();
            }
        });
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(FileSelectedDFViewModel.class);
        Function0 storeProducer = new Function0() {
            public ViewModelStore invoke() {
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            }
        };
        Function0 extrasProducer = new Function0() {
            public CreationExtras invoke() {
                Object ownerValue = owner.getValue();
                // A Fragment implements HasDefaultViewModelProviderFactory, so the null branches
                // here and below only matter for other owners.
                HasDefaultViewModelProviderFactory factoryOwner = ownerValue instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerValue : null;
                CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
                // Falls back to empty extras when the owner supplies none.
                return extras == null ? CreationExtras.Empty.INSTANCE : extras;
            }
        };
        Function0 factoryProducer = new Function0() {
            public ViewModelProvider.Factory invoke() {
                Object ownerValue = owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = ownerValue instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerValue : null;
                ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (factory == null) {
                    factory = fragment.getDefaultViewModelProviderFactory();
                }

                return factory;
            }
        };
        // Nothing is created here; the view model is built on the first getValue.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, viewModelClass, storeProducer, extrasProducer, factoryProducer);
    }

    /**
     * Static accessor used by the static onDeleteConfirmed, which has no enclosing instance.
     */
    public static final FileSelectedDFViewModel viewModelOf(RecordingOptionsDialog dialog) {
        return dialog.getViewModel();
    }

    private FileSelectedDFViewModel getViewModel() {
        return (FileSelectedDFViewModel)this.viewModel.getValue();
    }

    /**
     * Inflates the custom title layout, sets its text and returns the same builder for chaining.
     */
    private AlertDialog.Builder buildTitledDialog(AlertDialog.Builder builder, String titleString) {
        TitleDialogBinding titleBinding = TitleDialogBinding.inflate(this.getLayoutInflater());
        TextView titleView = titleBinding.title;
        titleView.setText(titleString);
        AlertDialog.Builder titledBuilder = builder.setCustomTitle(titleBinding.getRoot());
        return titledBuilder;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        File file;
        String path;
        AlertDialog.Builder dialogBuilder;
        // Requires arguments containing "selected_file"; if the bundle or key is missing, control
        // reaches the IllegalStateException below.
        Bundle args = getArguments();
        if (args != null) {
            path = args.getString("selected_file");
            if (path != null) {
                file = new File(path);
                // The adapter is given the selected file so that each option reports it back to
                // the handler.
                RecordingsAdapter adapter = new RecordingsAdapter(new OptionSelectionHandler());
                adapter.setSelectedFile(file);
                RecyclerView rvOptions = new RecyclerView(this.requireContext());
                rvOptions.setAdapter(adapter);
                rvOptions.setLayoutManager(new LinearLayoutManager(this.requireContext()));
                rvOptions.addItemDecoration(new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL));
                dialogBuilder = new AlertDialog.Builder(this.requireContext());
                String name = file.getName();
                // The title is the last path part, so "/x/take1.m4a" shows as "take1.m4a".
                AlertDialog dialog = buildTitledDialog(dialogBuilder, name).setView(rvOptions).create();
                return dialog;
            }
        }
        throw new IllegalStateException("File missing");
    }

    /**
     * Behaves like a lateinit getter: it throws UninitializedPropertyAccessException if called
     * before injection, so the null return is never reached.
     */
    public final InAppNotifications getInAppNotifications() {
        InAppNotifications notifications = this.inAppNotifications;
        if (notifications != null) {
            return notifications;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("inAppNotifications");
            return null;
        }
    }
}
