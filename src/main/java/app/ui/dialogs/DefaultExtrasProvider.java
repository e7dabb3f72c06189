/*
 * Supplies the CreationExtras used to build a view model, trying an explicit producer first, then
 * the lazily resolved owner's default extras, then an empty set.
 */
package app.ui.dialogs;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<? extends CreationExtras> extrasProducer;
    final Lazy<? extends ViewModelStoreOwner> lazyOwner;

    public DefaultExtrasProvider(Function0<? extends CreationExtras> extrasProducer, Lazy<? extends ViewModelStoreOwner> lazyOwner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        // CorruptedFileDialog passes a null producer, so this branch is skipped there; a producer
        // that returns null also falls through to the owner.
        if (extrasProducer != null && (creationExtras = extrasProducer.invoke()) != null) {
            return creationExtras;
        }
        ViewModelStoreOwner owner = lazyOwner.getValue();
        HasDefaultViewModelProviderFactory ownerWithDefaults = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras defaultExtras = ownerWithDefaults != null ? ownerWithDefaults.getDefaultViewModelCreationExtras() : null;
        // Empty is returned only when the owner offers no default extras, for instance when it
        // does not implement HasDefaultViewModelProviderFactory.
        return defaultExtras != null ? defaultExtras : CreationExtras.Empty.INSTANCE;
    }
}
