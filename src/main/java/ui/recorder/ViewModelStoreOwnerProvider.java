/*
 * Adapts an untyped producer into one returning ViewModelStoreOwner, calling the producer afresh
 * on every invoke without caching its result.
 */
package ui.recorder;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class ViewModelStoreOwnerProvider
extends Lambda<ViewModelStoreOwner>
implements Function0<ViewModelStoreOwner> {

    final Function0 provider;
    public ViewModelStoreOwnerProvider(Function0 provider) { super(0); this.provider = provider; }

    @Override
    public final ViewModelStoreOwner invoke() {
        // A producer returning another type fails here with ClassCastException, while a null
        // result is passed through unchanged.
        return (ViewModelStoreOwner) provider.invoke();
    }
}
