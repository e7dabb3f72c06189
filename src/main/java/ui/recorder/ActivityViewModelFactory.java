/*
 * Produces the host activity's default view model factory on demand, reading it afresh on every
 * invoke rather than once at construction.
 */
package ui.recorder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class ActivityViewModelFactory
extends Lambda<ViewModelProvider.Factory>
implements Function0<ViewModelProvider.Factory> {

    final Fragment fragment;

    public ActivityViewModelFactory(Fragment fragment) { super(0); this.fragment = fragment; }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // requireActivity throws IllegalStateException when the fragment has no activity, so
        // invoke must only run while attached.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
