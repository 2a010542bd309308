package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.app.ridertrackinglibrary.base.BaseViewModel

/**
 * Base of the rider-tracking activities: inflates the subclass's binding as the content view,
 * then lets it set up its views; its sheets and screens show a progress dialog through it.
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

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
