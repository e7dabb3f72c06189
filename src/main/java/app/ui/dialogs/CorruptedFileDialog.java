/*
 * Shows a dialog for an audio file that could not be read, titled with the file's name, with
 * buttons to e-mail the file, delete it or just close. The file path travels as a fragment
 * argument: newInstance stores it and onCreateDialog rebuilds the File from it. Deletion goes
 * through a RecorderViewModel taken from the parent fragment's store and resolved lazily on first
 * use. Sending attaches the file through a content URI along with device details.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import app.analytics.Analytics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import eu.eltator.playbackmic.databinding.DialogTitleBinding;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.vm.fragments.RecorderViewModel;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CorruptedFileDialog extends HiltBaseDialogFragment {

    /**
     * Resolved on the first getViewModel call, which only deleteFile makes, so the parent fragment
     * is looked up then and not at construction.
     */
    private final Lazy viewModelDelegate;
    public static final Factory Companion = new Factory(null);

    private final RecorderViewModel getViewModel() {
        return (RecorderViewModel) viewModelDelegate.getValue();
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The only way the shown code builds the dialog: the absolute path goes under the key
         * corrupted_file, which onCreateDialog reads back, so both keys must stay equal or
         * onCreateDialog throws.
         */
        public final CorruptedFileDialog newInstance(File corruptedFile) {
            Intrinsics.checkNotNullParameter(corruptedFile, "corruptedFile");
            CorruptedFileDialog fragment = new CorruptedFileDialog();
            Bundle args = BundleKt.bundleOf(TuplesKt.to("corrupted_file", corruptedFile.getAbsolutePath()));
            fragment.setArguments(args);
            return fragment;
        }
    }

    public CorruptedFileDialog() {

        // The view model is shared with the parent fragment
        final class ParentFragmentProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // requireParentFragment throws IllegalStateException when the dialog was not added
                // through a parent fragment's child manager, so showing it straight from an
                // activity fails on first view model access.
                Fragment it = CorruptedFileDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(it, "requireParentFragment()");
                return it;
            }
        }

        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // Mode NONE skips synchronization, so the owner must be resolved on one thread; it is
        // looked up once and then reused.
        Lazy viewModelOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ParentOwnerProvider(parentFragmentProvider));

        // All three providers read the same lazy owner, so store, creation extras and factory all
        // come from one parent fragment. The null extras producer makes DefaultExtrasProvider use
        // the owner's defaults.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecorderViewModel.class),
                new ViewModelStoreProvider(viewModelOwner),
                new DefaultExtrasProvider(null, viewModelOwner),
                new FactoryProvider(this, viewModelOwner));
    }

    /**
     * Hands the file to the view model and then closes the dialog; the parent fragment must exist
     * at this point.
     */
    private void deleteFile(File file) {
        getViewModel().deleteFile(file);
        dismiss();
    }

    private static final void onSendClicked(CorruptedFileDialog fragment, File audioFile, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(audioFile, "$audioFile");
        fragment.sendFileByEmail(audioFile);
    }

    private static final void onDeleteClicked(CorruptedFileDialog fragment, File audioFile, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(audioFile, "$audioFile");
        fragment.deleteFile(audioFile);
    }

    private static final void onDismissClicked(CorruptedFileDialog fragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    /**
     * Logs an event first, then builds a SEND intent to a fixed feedback address whose body lists
     * device, versions, size and extension, ending with an empty field for the user's notes.
     */
    private void sendFileByEmail(File file) {
        Analytics.INSTANCE.logEvent("share_recording", null);
        // Used as selector so that only e-mail apps are offered
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        emailIntent.setData(Uri.parse("mailto:"));

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(requireContext(), "eu.eltator.playbackmic.authority", file);

        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Corrupted file in Playback Mic");
        StringBuilder device = new StringBuilder().append("Device: ").append(Build.MANUFACTURER).append(" - ").append(Build.MODEL).append("\n");
        StringBuilder androidVersion = new StringBuilder().append("Android version: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        StringBuilder appVersion = new StringBuilder().append("App version: ").append("2.2.1").append("\n");
        StringBuilder fileSize = new StringBuilder().append("Audio file size: ");
        long length = file.length();
        // Sizes above 2500 bytes show in whole kilobytes by integer division, so 3000 bytes gives
        // 2 kB while 2500 gives 2500 B. The nested appends put the lines in the order device,
        // Android version, app version, size, then a blank line.
        String deviceInfo = device.append(androidVersion.append(appVersion.append(fileSize.append(length > 2500 ? (length / 1024) + " kB" : length + " B").toString()).toString()).toString()).append("\n").toString();
        StringBuilder extension = new StringBuilder().append("Audio extension: ").append(FilesKt.getExtension(file)).append("\n");
        StringBuilder separator = new StringBuilder().append("--------------------------------------\n");
        intent.putExtra("android.intent.extra.TEXT", deviceInfo + extension + separator + "Additional info: ");
        // These flags grant read and write access to the content URI to the receiving app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setSelector(emailIntent);
        startActivity(Intent.createChooser(intent, getString(R.string.send_file)));
    }

    /**
     * Inflates the title layout, sets the given text and attaches its root as the custom title,
     * returning the builder for chaining.
     */
    private final AlertDialog.Builder createTitledBuilder(AlertDialog.Builder builder, String title) {
        DialogTitleBinding titleBinding = DialogTitleBinding.inflate(getLayoutInflater());
        titleBinding.titleText.setText(title);
        Intrinsics.checkNotNullExpressionValue(titleBinding, "inflate(layoutInflater)\n\u2026itle.text = titleString }");

        AlertDialog.Builder customTitle = builder.setCustomTitle(titleBinding.getRoot());
        Intrinsics.checkNotNullExpressionValue(customTitle, "setCustomTitle(titleBinding.root)");
        return customTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing path both reach the exception below, which is what
        // happens if the dialog is created without newInstance.
        if (args != null) {
            String path = args.getString("corrupted_file");
            if (path != null) {
                File audioFile = new File(path);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
                String name = audioFile.getName();
                Intrinsics.checkNotNullExpressionValue(name, "audioFile.name");
                AlertDialog.Builder titledBuilder = createTitledBuilder(builder, name);
                // Positive sends, negative deletes, neutral only closes; each lambda captures this
                // dialog and the rebuilt file.
                AlertDialog dialog = titledBuilder.setMessage(R.string.file_corrupted_msg).setPositiveButton(R.string.send_file, (dialogInterface, which) -> onSendClicked(this, audioFile, dialogInterface, which)).setNegativeButton(R.string.delete, (dialogInterface, which) -> onDeleteClicked(this, audioFile, dialogInterface, which)).setNeutralButton(R.string.dismiss, (dialogInterface, which) -> onDismissClicked(this, dialogInterface, which)).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026) }\n            .create()");
                return dialog;
            }
        }
        throw new IllegalStateException("File missing");
    }
}
