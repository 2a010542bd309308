package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.utils.extensions.showMessage
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel

/**
 * Base of the rider-tracking activities: inflates the subclass's binding as the content view,
 * then lets it set up its views; its sheets and screens show a progress dialog and messages
 * through it, and end tracking or the order through it.
 */
abstract class HostActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
        private set
    private var progressDialog: Dialog? = null

    abstract val viewModel: VM

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    fun showProgress() {
        if (progressDialog?.isShowing == true || isFinishing) return
        progressDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Hides what covers the screen while it works (the progress dialog). */
    fun hideOverlay() {
        hideProgress()
    }

    fun showMessage(message: String) {
        (this as android.content.Context).showMessage(message)
    }

    /** The order is no longer followed here: the screens' shared order and tracking data are cleared. */
    fun clearTrackingState() {
        ViewModelProvider(this)[RiderSharedViewModel::class.java].apply {
            orderId = null
            orderInfo = null
            orderTrackingData = null
        }
    }

    /** The order is done: the tracking screens close. */
    fun completeOrder() {
        finish()
    }

    /** After a configuration change the views follow the new layout direction. */
    fun onConfigChanged() {
        window.decorView.layoutDirection = resources.configuration.layoutDirection
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
