package ui.recorder;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class OwnerViewModelStore
extends Lambda<ViewModelStore>
implements Function0<ViewModelStore> {

    final Lazy<? extends ViewModelStoreOwner> lazyOwner;

    public OwnerViewModelStore(Lazy<? extends ViewModelStoreOwner> lazyOwner) { super(0); this.lazyOwner = lazyOwner; }

    @Override
    public final ViewModelStore invoke() {
        // The owner is taken from lazyOwner through lazyOwner.getValue(), and its store is read again on every
        // call without caching.
        ViewModelStoreOwner owner = lazyOwner.getValue();
        ViewModelStore store = owner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
        return store;
    }
}
