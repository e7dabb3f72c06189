/*
 * Picks the view model factory for a lazily resolved store owner. The owner's own default factory
 * is used when it offers one; otherwise the fragment's default factory is used.
 */
package ui.recorder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final
class OwnerViewModelFactory
extends Lambda<ViewModelProvider.Factory>
implements Function0<ViewModelProvider.Factory> {

    final Fragment fragment;
    final Lazy<? extends ViewModelStoreOwner> lazyOwner;

    public OwnerViewModelFactory(Fragment fragment, Lazy<? extends ViewModelStoreOwner> lazyOwner) {
        super(0);
        this.fragment = fragment;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Reading lazyOwner here, not in the constructor, defers creating the owner until a
        // factory is actually needed.
        ViewModelStoreOwner owner = this.lazyOwner.getValue();
        ViewModelProvider.Factory factory = null;
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
        }
        // Reached both for owners that are not HasDefaultViewModelProviderFactory and for owners
        // whose default factory is null.
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // The string only labels the failure; the check throws only if the fragment's fallback
        // factory is also null.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
