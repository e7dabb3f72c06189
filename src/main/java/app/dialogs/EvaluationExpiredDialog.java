/*
 * Shows a three-button alert when the evaluation period has ended and logs which choice closed it.
 * The constructor sets up a lazy RecorderViewModel taken from the parent fragment's store, so it
 * is the parent's instance. The buy and acknowledge handlers call into that view model. Each
 * button handler stores a response code in action before dismissing, and onDismiss logs that code
 * through Analytics; the code stays "dismiss" when the dialog closes without a button.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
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

public final class EvaluationExpiredDialog extends EvaluationDialogBase {

    /**
     * Resolved on the first getViewModel call; that call fails inside requireParentFragment if
     * this dialog is not hosted by a parent fragment.
     */
    private final Lazy<RecorderViewModel> viewModelLazy;

    /**
     * Read by ResponseLogger at dismiss time; it keeps "dismiss" when the dialog closes without
     * any button, for example by back press.
     */
    private String action = "dismiss";

    public EvaluationExpiredDialog() {
        // the view model is shared with the parent fragment
        Function0<ViewModelStoreOwner> ownerProducer = () -> requireParentFragment();
        // NONE mode skips locking; the owner is looked up once and then reused by the store,
        // extras and factory producers.
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ownerProducer.invoke());

        Function0<ViewModelStore> storeProducer = () -> owner.getValue().getViewModelStore();

        Function0<CreationExtras> extrasProducer = () -> {
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner =
                    storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner
                            : null;
            CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            // Empty extras are used when the parent offers no default extras.
            return extras != null ? extras : CreationExtras.Empty.INSTANCE;
        };

        Function0<ViewModelProvider.Factory> factoryProducer = () -> {
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner =
                    storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? (HasDefaultViewModelProviderFactory) storeOwner
                            : null;
            ViewModelProvider.Factory factory;
            // The assignment happens inside the condition: the parent's default factory is used
            // when present and non-null, otherwise this dialog's Hilt-wrapped factory.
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

    private static final void onBuyProClicked(
            EvaluationExpiredDialog expiredDialog,
            DialogInterface dialogInterface,
            int dialogButton
    ) {
        Intrinsics.checkNotNullParameter(expiredDialog, "this$0");
        expiredDialog.getViewModel().purchase(expiredDialog.requireActivity());
        // action is set before dismiss because dismissing leads to onDismiss, which logs it.
        expiredDialog.action = "buy_pro";
        dialogInterface.dismiss();
    }

    private static final void onAckTimeLimitClicked(
            EvaluationExpiredDialog expiredDialog,
            DialogInterface dialogInterface,
            int i
    ) {
        Intrinsics.checkNotNullParameter(expiredDialog, "this$0");
        // Unlike the cancel handler, this one reports to the view model before it records its
        // code.
        expiredDialog.getViewModel().onTrialExpiredAcknowledged();
        expiredDialog.action = "ack_time_limit";
        dialogInterface.dismiss();
    }

    private static final void onCancelClicked(
            EvaluationExpiredDialog expiredDialog,
            DialogInterface dialogInterface,
            int i
    ) {
        Intrinsics.checkNotNullParameter(expiredDialog, "this$0");
        expiredDialog.action = "cancel";
        dialogInterface.dismiss();
    }

    // ================= dialog =================

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        builder.setTitle(getString(R.string.evaluation_expired));
        // The message is the resource text with a fixed ": 1 min" suffix added in code, not taken
        // from resources.
        builder.setMessage(
                getString(R.string.session_limited_to) +
                        ": 1 min"
        );

        // Positive, neutral and negative slots map to the buy_pro, ack_time_limit and cancel
        // codes.
        builder.setPositiveButton(
                R.string.buy_pro,
                (dialog, which) ->
                        onBuyProClicked(this, dialog, which)
        );

        builder.setNeutralButton(
                android.R.string.ok,
                (dialog, which) ->
                        onAckTimeLimitClicked(this, dialog, which)
        );

        builder.setNegativeButton(
                android.R.string.cancel,
                (dialog, which) ->
                        onCancelClicked(this, dialog, which)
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

        Analytics analytics = Analytics.INSTANCE;

        // Logs one event per dismissal; the logger reads action only when it is invoked, so it
        // sees the value set by the clicked handler.
        analytics.logEvent(
                "dialog_eval_exp_response",
                (Function1<Bundle, Unit>) (new EvaluationExpiredDialog.ResponseLogger())
        );
    }

    // ================= inner class =================

    private final class ResponseLogger extends Lambda<Unit>
            implements Function1<Bundle, Unit> {

        /**
         * Arity 1 matches Function1, which takes the event's Bundle.
         */
        ResponseLogger() {
            super(1);
        }

        public final Unit invoke(Bundle it) {
            Intrinsics.checkNotNullParameter(it, "$this$logEvent");
            // Writes the response code under the value key, for example "buy_pro" after the
            // positive button or "dismiss" after a back press.
            it.putString(
                    "dialog_eval_exp_response_value",
                    EvaluationExpiredDialog.this.action
            );
            return Unit.INSTANCE;
        }
    }
}
