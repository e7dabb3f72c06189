/*
 * Picks the ViewModelProvider.Factory to use: the owner's default factory when the lazily resolved
 * owner offers one, otherwise the fragment's own default factory.
 */
package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value resolves the Lazy on the first call.
     */
    override fun invoke(): ViewModelProvider.Factory = if (owner.value is HasDefaultViewModelProviderFactory) {
        (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    } else {
        fragment.defaultViewModelProviderFactory
    }
}
