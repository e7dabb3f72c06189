package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * View-binding base of the bottom sheets (AudioSettingsDialog through ViewBindingHiltFragment):
 * BindingFragment's binding on a BottomSheetDialogFragment, so the sheet can be shown with show().
 */
abstract class BaseBindingFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : BottomSheetDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView.
     */
    private var viewBinding: T? = null
    protected val binding: T
        get() = viewBinding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
        viewBinding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

}
