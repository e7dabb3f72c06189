/*
 * Asks the user to rate the app with rate, later and don't-remind choices, and logs which one
 * closed the dialog. It takes the parent fragment's RecorderViewModel through a lazy lookup, so
 * calls reach the parent's instance. Rate tries to open the store page for the app's package and
 * then notifies the view model, whether or not the page opened. Don't-remind sends the same
 * notification, while later sends none. The chosen code is held in action until onDismiss logs it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.analytics.Analytics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.vm.fragments.RecorderViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RateAppDialog extends RateDialogBase
{

    /**
     * Created on the first getViewModel call; it needs this dialog to be a child of a fragment,
     * because requireParentFragment fails otherwise.
     */
    private final Lazy<RecorderViewModel> viewModelLazy;

    /**
     * Default code that is logged when no button handler ran, for example when the dialog is
     * dismissed by back press.
     */
    private String action = "dismiss";

    public RateAppDialog() {
        // the view model is shared with the parent fragment
        Function0<ViewModelStoreOwner> ownerProducer = () -> requireParentFragment();
        // Single-threaded lazy, so the three producers below share one owner lookup.
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ownerProducer.invoke());

        Function0<ViewModelStore> storeProducer = () -> owner.getValue().getViewModelStore();

        Function0<CreationExtras> extrasProducer = () -> {
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner =
                    storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner
                            : null;
            CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            // Empty extras are used when the parent gives none.
            return extras != null ? extras : CreationExtras.Empty.INSTANCE;
        };

        Function0<ViewModelProvider.Factory> factoryProducer = () -> {
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner =
                    storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner
                            : null;
            ViewModelProvider.Factory factory;
            // The parent's factory is used when it exists and is non-null; otherwise this dialog's
            // Hilt-wrapped factory from the base class is used.
            if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
                factory = getDefaultViewModelProviderFactory();
            }
            return factory;
        };

        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(RecorderViewModel.class),
                storeProducer,
                extrasProducer,
                factoryProducer
        );
    }

    // ================= viewModel / actions =================

    private RecorderViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    private static final void onRateClicked(
            RateAppDialog rateAppDialog,
            DialogInterface dialogInterface,
            int dialogButton
    ) {
        Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");
        Intent intent = new Intent("android.intent.action.VIEW");
        // Market-scheme link to the app's details page; opening it needs an installed app that
        // handles ACTION_VIEW for that scheme.
        intent.setData(Uri.parse("market://details?id=eu.eltator.playbackmic"));
        try {
            rateAppDialog.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the market link: the choice is still recorded and the dialog closed
        }
        // Runs even when startActivity threw, so onRateAppLinkOpened is called in both cases.
        rateAppDialog.getViewModel().onRateAppLinkOpened();
        rateAppDialog.action = "rate";
        dialogInterface.dismiss();
    }

    private static final void onLaterClicked(
            RateAppDialog rateAppDialog,
            DialogInterface dialogInterface,
            int i
    ) {
        Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");
        // Later only records its code and leaves the view model untouched.
        rateAppDialog.action = "later";
        dialogInterface.dismiss();
    }

    private static final void onDoNotRemindClicked(
            RateAppDialog rateAppDialog,
            DialogInterface dialogInterface,
            int i
    ) {
        Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");
        // Makes the same view-model call as the rate path, so the view model gets the same
        // notification for rating and opting out; only the logged code differs.
        rateAppDialog.getViewModel().onRateAppLinkOpened();
        rateAppDialog.action = "do_not_remind";
        dialogInterface.dismiss();
    }

    // ================= dialog =================

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.rate_app));
        // The message is set by resource id, unlike the title, which goes through getString first.
        builder.setMessage(R.string.rate_app_if_you_like_it);

        builder.setPositiveButton(
                R.string.rate,
                (dialog, which) -> onRateClicked(this, dialog, which)

        );

        builder.setNeutralButton(
                R.string.later,
                (dialog, which) -> onLaterClicked(this, dialog, which)
        );

        // Buttons map as follows: positive to rate, neutral to later, negative to do_not_remind.
        builder.setNegativeButton(
                R.string.don_not_remind_me_again,
                (dialog, which) -> onDoNotRemindClicked(this, dialog, which)

        );

        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        return dialog;
    }

    // ================= logging =================

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);

        // One event per dismissal; the logger reads action only when invoked, so the handler that
        // ran before dismissal decides the value.
        Analytics.INSTANCE.logEvent(
                "dialog_rate_response",
                new ResponseLogger()

        );
    }

    // ================= inner class =================

    private final class ResponseLogger extends Lambda<Unit> implements Function1<Bundle, Unit>
    {

        /**
         * Arity 1 for Function1's single Bundle argument.
         */
        ResponseLogger() {
            super(1);
        }

        public final Unit invoke(Bundle it)
        {
            Intrinsics.checkNotNullParameter(it, "$this$logEvent");
            // For example, tapping later stores "later" under the value key, and closing by back
            // press stores "dismiss".
            it.putString("dialog_rate_response_value", RateAppDialog.this.action);
            return Unit.INSTANCE;
        }
    }
}
