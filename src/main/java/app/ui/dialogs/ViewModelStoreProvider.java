/*
 * Returns the ViewModelStore of the owner held by a lazy, so the view model is kept with that
 * owner rather than with the fragment asking for it.
 */
package app.ui.dialogs;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy<? extends ViewModelStoreOwner> lazyOwner;

    public ViewModelStoreProvider(Lazy<? extends ViewModelStoreOwner> lazyOwner) {
        super(0);
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final ViewModelStore invoke() {
        // Resolves the lazily created owner
        ViewModelStoreOwner owner = lazyOwner.getValue();
        // Fails with a NullPointerException if the owner returns no store.
        ViewModelStore viewModelStore = owner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
