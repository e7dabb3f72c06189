/*
 * A base fragment that builds its view binding in onCreateView with the factory passed to the
 * constructor, and drops it in onDestroyView. Subclasses may reach their views through getBinding
 * only between those two calls. It also offers a helper that collects a flow tied to the view's
 * lifecycle.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class BindingFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {

    private var binding: T? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, because binding is
     * null then.
     */
    protected fun getBinding(): T = binding!!

    /**
     * Collects only while the view is at least STARTED and stops when the view is destroyed. There
     * must be a view when this is called.
     */
    protected fun <T> Flow<T>.collectWhileStarted(collector: FlowCollector<T>): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(collector)
        }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
        binding = bindingInflater(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

}
