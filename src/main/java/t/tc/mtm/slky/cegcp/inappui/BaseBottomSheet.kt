/*
 * Base bottom sheet that inflates a view binding, opens fully expanded and non-cancelable, and
 * reflects its view model's state through the host activity's progress indicator and error
 * messages. onCreate applies the theme, onCreateView creates the binding, and onViewCreated
 * configures the dialog, starts observing state and then calls initViews. onDestroyView clears the
 * binding, so binding works only while views exist.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.utils.extensions.showMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheet<VB : ViewBinding, VM : BaseViewModel>(
    private val bindingInflater: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: VB? = null

    val binding: VB get() = _binding
        ?: throw IllegalStateException("Binding accessed when bottom sheet views are destroyed")

    abstract fun initViews(view: View)
    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.bottomSheetTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater)
        // requireNotNull only returns the binding just assigned; its root becomes the sheet's
        // content view.
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.run {
            // Expanding skips the collapsed peek height so the whole layout shows at once;
            // setCancelable(false) blocks dismissal by back press or outside tap.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            setCancelable(false)
        }
        // Observing with viewLifecycleOwner stops updates at onDestroyView, before binding is
        // cleared.
        observeState()
        initViews(view)
    }

    private fun observeState() {
        viewModel.viewState.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    /**
     * A null activity skips the call, but a non-null activity that is not a HostActivity throws
     * ClassCastException.
     */
    open fun hideProgressDialog() {
        (activity as HostActivity<*, *>?)?.hideProgress()
    }

    fun showProgressDialog() {
       (activity as HostActivity<*, *>?)?.showProgress()
    }

    /**
     * Message ignores its payload and shows the default text; Failure prefers the error's message,
     * e.g. a null error shows defaultError.
     */
    private fun handleState(state: ViewState) = when (state) {
        is ViewState.Loading -> showProgressDialog()
        is ViewState.Ready -> hideProgressDialog()
        is ViewState.Message -> {
            hideProgressDialog()
            showError(getString(R.string.defaultMessage))
        }
        is ViewState.Failure -> {
            hideProgressDialog()
            showError(state.error?.message ?: getString(R.string.defaultError))
        }
        else -> {}
    }

    private fun showError(message: String) {
        requireContext().showMessage(message)
    }
}
