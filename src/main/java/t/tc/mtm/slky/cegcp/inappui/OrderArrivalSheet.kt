/*
 * Shows an order-arrival bottom sheet and forwards the user's choices to a Listener. The companion
 * create() stores the order id, reschedule count and advance time in the arguments, and onCreate
 * reads them back. onViewCreated writes the title, asks CheckoutViewModel for store slots and
 * wires the clicks. The advance container is shown only while slot loading has not failed or
 * returned empty and currentReschCount is above zero. The listener and binding are cleared in
 * onDestroy, so later callbacks do nothing.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils
import app.shared.TimeFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.model.Result
import java.util.Locale

class OrderArrivalSheet(private var listener: Listener? = null):BottomSheetDialogFragment(),
    View.OnClickListener {
    private var binding: OrderArrivalSheetBinding?=null
    private lateinit var checkoutViewModel: CheckoutViewModel
    private var retainedState: RetainedState? = null
    private var orderId = ""
    private var currentReschCount = 0
    private var advanceTime = 0L

    /**
     * If an argument is missing, the time and count fall back to 0 and the order id to an empty
     * string.
     */
    private fun getArgumentsData() {
        val args = arguments
        advanceTime = args?.getLong("ADVANCE_TIME") ?: 0L
        currentReschCount = args?.getInt("CURRENT_RESH_COUNT") ?: 0
        orderId = args?.getString("ORDER_ID") ?: ""
    }


    private fun bindClickListeners() {

        binding?.let {
            it.ivCross?.setOnClickListener(this)
            it.frameRescheduleOrder?.setOnClickListener(this)
            it.btnArrivedEarly?.setOnClickListener(this)
            it.clIWillContainer?.setOnClickListener(this)

        }
    }

    private fun initViewModel() {
        checkoutViewModel = ViewModelProvider(
            this,
            AppComponent.getInstance().getViewModelFactory()
        )[CheckoutViewModel::class.java]
    }

    private fun observeViewModel() {
        // Both observers are registered before loadStoreSlots runs, so its outcome, success or
        // failure, reaches setAdvanceVisible.
        checkoutViewModel.storeSlotsLiveData.observe(this) { result ->
            onSlotResult(result)
        }
        checkoutViewModel.failureLiveData.observe(this) { failureResult ->
            onFailure(failureResult)
        }

        checkoutViewModel.loadStoreSlots(orderId)
    }

    /**
     * The container is kept only for a non-empty list. A null or empty list hides it, just as a
     * failure does.
     */
    private fun onSlotResult(slotResponseResult: Result<*>) {
        val slotList = slotResponseResult.data as List<*>?
        if (slotResponseResult.data != null && !slotList.isNullOrEmpty())  setAdvanceVisible(true) else setAdvanceVisible(
            false
        )
    }

    private fun onFailure(failureResult: Event<*>) {
        setAdvanceVisible(false)

    }

    /**
     * The container is made visible here before slots arrive, and it is still subject to the
     * reschedule count. The title is the localized order string filled with the day label. It is
     * followed by the advance date as "dd MMM hh:mm" plus a localized AM or PM suffix.
     */
    private fun bindOrderTitle(){
        binding?.let { binding ->
            setAdvanceVisible(true)
            binding.btnArrivedEarly.visibility = View.VISIBLE
            var orderTitle = ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.s_your_order)
            orderTitle = String.format(
                orderTitle, AppUtils.getDayLabel(advanceTime)
            )

            var advanceDate = TimeFormatter.formatDate(
                advanceTime,
                PrefManager.getInstance().getCurrentTimeZone(), "dd MMM hh:mm"
            )
            val advanceTimeStr = TimeFormatter.formatTime(
                advanceTime,
                PrefManager.getInstance().getCurrentTimeZone()
            )
            // The suffix is picked by searching the formatted time for "PM". For example, "03:15
            // PM" gives s_PM, and any text without "PM" gives s_AM.
            val amPm: String = if (advanceTimeStr.uppercase(Locale.ROOT).contains("PM", ignoreCase = true)) {
                ThemeResources.getOrCreate(binding.orderTitle.context).getString(R.string.s_PM)
            } else {
                ThemeResources.getOrCreate(binding.orderTitle.context).getString(R.string.s_AM)
            }
            advanceDate = "$advanceDate $amPm"

            // highlights the date part at the end of the title
            binding.orderTitle.text =
                AppUtils.applyBadgeSpan(binding.orderTitle.context,
                    "$orderTitle  ${advanceDate.uppercase(Locale.ROOT)}",  advanceDate.uppercase(Locale.ROOT))
        }
    }


    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    /**
     * The container is visible only when set is true and currentReschCount > 0. For example, a
     * count of 0 hides it even when slots exist.
     */
    fun setAdvanceVisible(set: Boolean) {
        binding?.run {
            if (set) {
                if (currentReschCount > 0) {
                    advanceContainer.visibility = View.VISIBLE
                } else {
                    advanceContainer.visibility = View.GONE
                }
            } else {
                advanceContainer.visibility = View.GONE
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross -> {
               dismiss()
               listener?.onClose()
            }
            R.id.frame_reschedule_order -> {
                listener?.onReschedule()
            }
            R.id.btn_arrived_early -> {
               listener?.onArrivedEarly()
            }
            R.id.cl_i_will_container->{
                dismiss()
                listener?.onConfirm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style is paired with the same CustomDialog theme that getTheme returns.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        initViewModel()
        getArgumentsData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet opens expanded, ignores outside touches and resizes when the soft keyboard
        // appears.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=OrderArrivalSheetBinding.inflate(inflater,container,false)
        // The binding is set just above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling these stops later clicks or view-model results from touching the listener or the
        // views.
        listener=null
        binding=null
        retainedState = null
    }

    /**
     * Each start finds the sheet container again, re-expands it and turns off drag-to-hide. If the
     * view is not found, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.solmeno.R.id.design_bottom_sheet) as FrameLayout?
        var behavior: BottomSheetBehavior<*>? = null
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
        }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isHideable = false
    }

    /**
     * The title runs first and sets initial visibility. Loading then starts, and its result can
     * override that visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOrderTitle()
        observeViewModel()
        bindClickListeners()
    }


    interface Listener{
        fun onReschedule()
        fun onConfirm()
        fun onArrivedEarly()
        fun onClose()
    }

    companion object {
        /**
         * Callers should use this factory so that getArgumentsData finds the three keys it reads.
         */
        fun create(
            orderId: String,
            currentReschCount: Int,
            advanceTime: Long,
            listener: Listener,
        ): OrderArrivalSheet {
            return OrderArrivalSheet(listener = listener).apply {
                val args = Bundle()
                args.putString("ORDER_ID", orderId)
                args.putLong("ADVANCE_TIME", advanceTime)
                args.putInt("CURRENT_RESH_COUNT", currentReschCount)
                arguments = args
            }
        }
    }
}
