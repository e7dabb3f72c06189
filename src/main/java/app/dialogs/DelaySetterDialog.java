/*
 * Shows an alert dialog where a delay is picked on three digit wheels (thousands 0 to 20, hundreds
 * and tens 0 to 9) and written to a view model that exposes it as getDelayMs. onCreateDialog
 * builds the title and body from view bindings, seeds the wheels from the current delay, and then
 * attaches a value listener to each wheel. When the hundreds or tens wheel wraps, its listener
 * carries into or borrows from the higher wheels, and every listener then recomputes the whole
 * delay through updateDelayFromPickers. The view model is fetched lazily through the provider
 * classes at the end of the class, which resolve this fragment as the store owner.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import eu.eltator.playbackmic.databinding.DialogDelayBinding;
import eu.eltator.playbackmic.databinding.DialogTitleBinding;

import eu.eltator.playbackmic.R;
import eu.eltator.playbackmic.vm.dialogs.DelaySetterDFViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.ranges.RangesKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class DelaySetterDialog extends DelaySetterDialogBase {
    /**
     * Filled on the first getValue by the lazy built in the constructor, from the store of this
     * fragment, because the owner producer returns the fragment itself.
     */
    private final Lazy<DelaySetterDFViewModel> viewModel;

    public DelaySetterDialog() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // NONE mode adds no locking, so the owner is computed once on its first getValue without
        // synchronization; the store, extras and factory providers all share this one lazy.
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(fragmentProvider));
        // Nothing is created here: the store, creation extras and factory are each pulled through
        // the shared owner lazy when the view model is first read. Passing null as the extras
        // producer makes the owner's default extras apply.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DelaySetterDFViewModel.class), new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    private final DelaySetterDFViewModel getDelayViewModel() {
        return viewModel.getValue();
    }

    /**
     * Close button handler that dismisses the dialog captured by the listener lambda; the null
     * check fails fast if that capture is null.
     */
    private static void dismissOnClick(final AlertDialog dialog, final View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        dialog.dismiss();
    }

    /**
     * The thousands wheel has no higher wheel to carry into, so this listener only recomputes the
     * total delay from all three wheels.
     */
    private static void onThousandsChanged(
            final DialogDelayBinding dialogBinding,
            final DelaySetterDialog fragment,
            final NumberPicker picker,
            final int oldVal,
            final int newVal
    ) {
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        updateDelayFromPickers(dialogBinding, fragment);
    }

    /**
     * When the hundreds wheel wraps from 9 to 0 or from 0 to 9, this moves thousands by one so the
     * total changes by 100 rather than jumping by 900. For example, at 1900 a scroll up gives
     * hundreds 0 and thousands 2, so the delay becomes 2000.
     */
    private static void onHundredsChanged(
            final DialogDelayBinding dialogBinding,
            final DelaySetterDialog fragment,
            final NumberPicker picker,
            final int oldVal,
            final int newVal
    ) {
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (oldVal == 9 && newVal == 0) { // carry into the thousands
            // At the thousands maximum of 20 the carry is dropped, so 20900 scrolled up becomes
            // 20000.
            if (dialogBinding.thousandsPicker.getValue() < dialogBinding.thousandsPicker.getMaxValue()) {
                dialogBinding.thousandsPicker.setValue(dialogBinding.thousandsPicker.getValue() + 1);
            }
        } else if (oldVal == 0 && newVal == 9) { // borrow from the thousands
            // At thousands 0 nothing is borrowed, so 0 with the hundreds wheel scrolled down reads
            // as 900.
            if (dialogBinding.thousandsPicker.getValue() > 0) {
                dialogBinding.thousandsPicker.setValue(dialogBinding.thousandsPicker.getValue() - 1);
            }
        }
        updateDelayFromPickers(dialogBinding, fragment);
    }

    /**
     * A tens wrap ripples into hundreds and may reach thousands. For example, at 1990 a scroll up
     * sets hundreds from 9 to 0 and thousands from 1 to 2, giving 2000.
     */
    private static void onTensChanged(
            final DialogDelayBinding dialogBinding,
            final DelaySetterDialog fragment,
            final NumberPicker picker,
            final int oldVal,
            final int newVal
    ) {
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (oldVal == 9 && newVal == 0) { // carry into the hundreds
            if (dialogBinding.hundredsPicker.getValue() == 9) {
                dialogBinding.hundredsPicker.setValue(0);
                if (dialogBinding.thousandsPicker.getValue() < dialogBinding.thousandsPicker.getMaxValue()) {
                    dialogBinding.thousandsPicker.setValue(dialogBinding.thousandsPicker.getValue() + 1);
                }
            } else {
                dialogBinding.hundredsPicker.setValue(dialogBinding.hundredsPicker.getValue() + 1);
            }
        } else if (oldVal == 0 && newVal == 9) { // borrow from the hundreds
            // Borrow chain when hundreds is already 0: hundreds goes to 9 and thousands drops by
            // one, so 2000 scrolled down gives 1990.
            if (dialogBinding.hundredsPicker.getValue() == 0) {
                dialogBinding.hundredsPicker.setValue(9);
                if (dialogBinding.thousandsPicker.getValue() > 0) {
                    dialogBinding.thousandsPicker.setValue(dialogBinding.thousandsPicker.getValue() - 1);
                } else {
                    dialogBinding.thousandsPicker.setValue(dialogBinding.thousandsPicker.getMaxValue());
                }
            } else {
                dialogBinding.hundredsPicker.setValue(dialogBinding.hundredsPicker.getValue() - 1);
            }
        }
        updateDelayFromPickers(dialogBinding, fragment);
    }

    /**
     * Rebuilds the delay only from the wheel values, so the ones digit is always 0; for example,
     * wheels 2, 3 and 5 give 2350. The long literals keep the arithmetic in long.
     */
    private static void updateDelayFromPickers(final DialogDelayBinding binding, final DelaySetterDialog fragment) {
        long newDelay = binding.thousandsPicker.getValue() * 1000L
                + binding.hundredsPicker.getValue() * 100L
                + binding.tensPicker.getValue() * 10L;

        fragment.getDelayViewModel().setDelay(newDelay);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom title view takes the place of the default AlertDialog title so the text can be
        // centered and given its own bottom padding.
        final DialogTitleBinding titleBinding = DialogTitleBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(titleBinding, "inflate(layoutInflater)");
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        titleBinding.titleText.setText(getString(R.string.delay));
        titleBinding.titleText.setGravity(Gravity.CENTER_HORIZONTAL);

        // Keeps the root's left, top and right padding and replaces only the bottom with the
        // dimension resource. The padding values are read from the root view but applied to
        // titleLayout.
        titleBinding.titleLayout.setPadding(
            titleBinding.getRoot().getPaddingLeft(),
            titleBinding.getRoot().getPaddingTop(),
            titleBinding.getRoot().getPaddingRight(),
            getResources().getDimensionPixelSize(R.dimen.alternative_title_bottom_padding)
        );

        builder.setCustomTitle(titleBinding.getRoot());

        final DialogDelayBinding dialogBinding = DialogDelayBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater)");
        builder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");

        // Thousands picker
        dialogBinding.thousandsPicker.setSaveEnabled(false);
        // The thousands wheel neither saves nor restores its own view state, so after the dialog
        // is recreated its value comes only from the seeding below.
        dialogBinding.thousandsPicker.setSaveFromParentEnabled(false);
        dialogBinding.thousandsPicker.setMinValue(0);
        // The range 0 to 20 caps the delay that can be picked at 20990 (20*1000 + 9*100 + 9*10).
        dialogBinding.thousandsPicker.setMaxValue(20);

        // Hundreds picker
        dialogBinding.hundredsPicker.setMinValue(0);
        dialogBinding.hundredsPicker.setMaxValue(9);

        // Tens picker
        dialogBinding.tensPicker.setMinValue(0);
        dialogBinding.tensPicker.setMaxValue(9);

        // Read once while the dialog is built; later changes in the view model do not move the
        // wheels.
        long currentDelay = getDelayViewModel().getDelayMs();

        // Splits the delay into digits, each clamped to its wheel's range; the int cast applies to
        // currentDelay before the division or remainder. For example, 2357 gives 2, 3 and 5, and
        // the 7 is lost on the next write-back.
        dialogBinding.thousandsPicker.setValue(RangesKt.coerceIn((int) currentDelay / 1000, 0, 20));
        dialogBinding.hundredsPicker.setValue(RangesKt.coerceIn(((int) currentDelay % 1000) / 100, 0, 9));
        dialogBinding.tensPicker.setValue(RangesKt.coerceIn(((int) currentDelay % 100) / 10, 0, 9));

        // The lambda captures the dialog, which is why the dialog is created before its listeners
        // are attached.
        dialogBinding.closeButton.setOnClickListener(view -> dismissOnClick(dialog, view));

        // Listeners are attached only after the seeding setValue calls, so seeding the wheels
        // never writes back to the view model.
        dialogBinding.thousandsPicker.setOnValueChangedListener(
                (picker, oldVal, newVal) -> onThousandsChanged(dialogBinding, this, picker, oldVal, newVal));
        dialogBinding.hundredsPicker.setOnValueChangedListener(
                (picker, oldVal, newVal) -> onHundredsChanged(dialogBinding, this, picker, oldVal, newVal)
        );
        dialogBinding.tensPicker.setOnValueChangedListener(
                (picker, oldVal, newVal) -> onTensChanged(dialogBinding, this, picker, oldVal, newVal)
        );

        return dialog;
    }

    /**
     * Function0 that returns the fragment it was given; as the owner producer it makes this
     * fragment's store hold the view model.
     */
    public static final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
        final Fragment fragment;

        public FragmentProvider(final Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return fragment;
        }
    }

    /**
     * Invokes the wrapped producer and casts the result to ViewModelStoreOwner; a result that is
     * not an owner fails with ClassCastException.
     */
    public static final class OwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
        final Function0 producer;

        public OwnerProvider(final Function0 producer) {
            super(0);
            this.producer = producer;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) producer.invoke();
        }
    }

    /**
     * Supplies the store that keeps the view model, reading it from the shared owner lazy each
     * time this provider is invoked.
     */
    public static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Lazy owner;

        public ViewModelStoreProvider(final Lazy owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Uses the explicit extras producer when one is set and returns non-null. When it is null, as
     * in the constructor, this returns the owner's default extras, or CreationExtras.Empty if the
     * owner offers none.
     */
    public static final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0 extrasProducer;
        final Lazy owner;

        public CreationExtrasProvider(final Function0 extrasProducer, final Lazy owner) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.owner = owner;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras creationExtras;
            if (extrasProducer != null && (creationExtras = (CreationExtras) extrasProducer.invoke()) != null) {
                return creationExtras;
            }
            final ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
            final HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (hasDefaultViewModelProviderFactory != null) {
                creationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
            } else {
                creationExtras = null;
            }
            if (creationExtras == null) {
                creationExtras = CreationExtras.Empty.INSTANCE;
            }
            return creationExtras;
        }
    }

    /**
     * Returns the owner's default factory when the owner provides one, and otherwise the
     * fragment's own default factory.
     */
    public static final class FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;
        final Lazy owner;

        public FactoryProvider(final Fragment fragment, final Lazy owner) {
            super(0);
            this.fragment = fragment;
            this.owner = owner;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            final ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
            final HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            ViewModelProvider.Factory factory = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() : null;
            if (factory == null) {
                factory = this.fragment.getDefaultViewModelProviderFactory();
            }
            Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
            return factory;
        }
    }
}
