/*
 * Chooses CreationExtras for a view model whose store owner is resolved lazily. A caller-supplied
 * producer wins; otherwise the owner's default extras are used, and failing that the empty extras,
 * so the result is never null.
 */
package ui.recorder;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class OwnerCreationExtras
extends Lambda<CreationExtras>
implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final Lazy<? extends ViewModelStoreOwner> lazyOwner;

    public OwnerCreationExtras(Function0 extrasProducer, Lazy<? extends ViewModelStoreOwner> lazyOwner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras = null;
        // The lazy owner is resolved only when the producer is absent or yields null, so a working
        // producer never forces the owner to be created.
        if (this.extrasProducer == null || (creationExtras = (CreationExtras) this.extrasProducer.invoke()) == null) {
            ViewModelStoreOwner owner = this.lazyOwner.getValue();
            CreationExtras ownerExtras = null;
            // Owners that do not implement HasDefaultViewModelProviderFactory contribute no extras
            // and fall through to Empty.
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (factoryOwner != null) {
                ownerExtras = factoryOwner.getDefaultViewModelCreationExtras();
            }
            // Covers both the non-factory owner and a null default, giving a non-null result on
            // every branch.
            if (ownerExtras == null) {
                ownerExtras = CreationExtras.Empty.INSTANCE;
            }
            creationExtras = ownerExtras;
        }
        return creationExtras;
    }
}
