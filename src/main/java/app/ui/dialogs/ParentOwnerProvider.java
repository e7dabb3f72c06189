/*
 * Forwards each call to the wrapped owner producer; CorruptedFileDialog puts it inside a lazy so
 * the producer, and requireParentFragment behind it, runs once.
 */
package app.ui.dialogs;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0<? extends ViewModelStoreOwner> ownerProducer;

    public ParentOwnerProvider(Function0<? extends ViewModelStoreOwner> ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return ownerProducer.invoke();
    }
}
