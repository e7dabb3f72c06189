/*
 * Returns the host activity's ViewModelStore on every invoke, so view models obtained through it
 * live in the activity's store rather than the fragment's.
 */
package ui.recorder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class ActivityViewModelStore
extends Lambda<ViewModelStore>
implements Function0<ViewModelStore> {

    final Fragment fragment;

    public ActivityViewModelStore(Fragment fragment) { super(0); this.fragment = fragment; }

    @Override
    public final ViewModelStore invoke() {
        // Throws if the fragment is detached, as requireActivity does.
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
        return store;
    }
}
