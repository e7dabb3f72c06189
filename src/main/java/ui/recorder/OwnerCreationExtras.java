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
        Function0 function0 = this.extrasProducer;
        // The order is: the producer's extras, then the owner's default extras if it has a default
        // factory, then CreationExtras.Empty. The result is therefore never null.
        if (function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null) {
            ViewModelStoreOwner owner = this.lazyOwner.getValue();
            CreationExtras creationExtras2 = null;
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (factoryOwner != null) {
                creationExtras2 = factoryOwner.getDefaultViewModelCreationExtras();
            }
            CreationExtras creationExtras3 = creationExtras2;
            if (creationExtras3 == null) {
                // An owner without default extras yields an empty set rather than null.
                creationExtras3 = CreationExtras.Empty.INSTANCE;
            }
            creationExtras = creationExtras3;
        }
        return creationExtras;
    }
}
