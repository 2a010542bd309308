/*
 * Base fragment for tracking screens. It inflates a view binding supplied by the subclass,
 * observes the view model's viewState, and passes progress, messages, overlay and order actions on
 * to the hosting HostActivity. onCreateView stores the binding from createBinding, and
 * onViewCreated starts observing before it calls setupViews. onDestroyView drops the binding, so
 * binding can only be used between those two calls. One repeating progress animation at a time is
 * kept in progressAnimator.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import rider.tracking.sdk.internal.common.inappui.FragmentNavigator

abstract class BaseTrackingFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    private var _binding: VB? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws IllegalStateException.
     */
    val binding: VB
        get() = _binding
            ?: throw IllegalStateException("Binding accessed when fragment views are destroyed")

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    abstract val viewModel: VM
    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop with the view and a new observer is added
        // each time the view is recreated. Every state except Loading hides the progress indicator
        // first.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Message2 -> {
                    hideProgressDialog()
                    showMessage(getString(R.string.c_no_active_sessions))
                }

                ViewState.Loading -> showProgressDialog()
                ViewState.Ready -> hideProgressDialog()
                is ViewState.Failure -> {
                    hideProgressDialog()
                    // Falls back to the common_message string when the failure has no error or the
                    // error has no message.
                    val errorMessage = state.error?.message ?: getString(R.string.common_message)
                    showMessage(errorMessage)
                }
            }
        }
    }

    var progressAnimator: ObjectAnimator? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation begins before the subclass's setupViews runs.
        observeViewModel()
        setupViews(view)
    }


    abstract fun setupViews(view: View)

    fun animateProgress(progressBar: ProgressBar, start: Int, end: Int) {
        // Cancelling first keeps at most one animator per fragment. With start 0 and end 100, the
        // bar runs from 0 to 100 in 1000 ms, back to 0, and repeats until cancelProgressAnimation
        // is called.
        cancelProgressAnimation()
        progressBar.progress = start

        val animator = ObjectAnimator.ofInt(progressBar, "progress", start, end)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        progressAnimator = animator
        animator.start()
    }

    fun cancelProgressAnimation() {
        progressAnimator?.cancel()
        progressAnimator = null
    }


    fun startTracking(trackingData: TrackingData) {
        // Does nothing when the fragment has no context; otherwise the overlay is hidden before
        // the launch.
        context?.let { ctx ->
            hideTrackingOverlay()
            TrackingLauncher.launch(ctx, true, trackingData)
        }

    }

    fun completeOrderProcess() {
        (activity as HostActivity<*, *>?)?.let { hostActivity ->
            hostActivity.clearTrackingState()
        }
        (activity as HostActivity<*, *>?)?.let { hostActivity ->
            hostActivity.completeOrder()
        }
    }

    /** The order is no longer followed: the screens' shared order and tracking data are cleared. */
    fun resetTrackingState() {
        (activity as HostActivity<*, *>?)?.clearTrackingState()
    }

    fun hideTrackingOverlay() {
        (activity as HostActivity<*, *>?)
            ?.hideOverlay()
    }

    fun showDeliveredSuccessFragment() {
        val deliveredFragment = OrderDeliveredSuccessFragment()
        // requireActivity throws if the fragment is detached; the class's simple name is used as
        // the fragment tag.
        FragmentNavigator.add(
            requireActivity().supportFragmentManager,
            R.id.hostFragmentContainerId,
            deliveredFragment,
            false,
            OrderDeliveredSuccessFragment::class.java.simpleName,
            false
        )
    }


    fun showProgressDialog() {
        (activity as HostActivity<*, *>?)?.showProgress()
    }

    fun hideProgressDialog() {
        (activity as HostActivity<*, *>?)?.hideProgress()
    }


    fun showMessage(message: String) {
        // Unlike the other host calls, this checks the activity type and drops the message when
        // the host is not a HostActivity.
        activity?.let { hostActivity ->
            if (hostActivity is HostActivity<*, *>) {
                hostActivity.showMessage(message)
            }
        }
    }

}
