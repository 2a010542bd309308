/*
 * Shows a bottom sheet that loads delivery slots for an order through CheckoutViewModel and
 * reports the user's choice to a SlotSelectionListener. The create factory puts the ASAP flag and
 * order id into the arguments, and onCreate reads them back. onViewCreated starts observing the
 * view model and asks it to load slots. A non-empty result is drawn as a horizontal SlotAdapter
 * list, and adapter callbacks set selectedTimeSlot and the labels. Proceed or cross dismisses the
 * sheet and calls the matching listener method.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydevan.me.App
import com.sydevan.me.util.AppUtils
import app.shared.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.model.FailureResponse
import com.sydevan.me.data.model.Result
import com.sydevan.me.data.model.slotresponse.SlotResponse

class FutureOrderSlotSheet(private var listener: SlotSelectionListener? = null) :
        BottomSheetDialogFragment(),
        View.OnClickListener,
        SlotAdapter.SlotAdapterListener {

    /**
     * Interface for slot selection.
     */
    interface SlotSelectionListener {
        /**
         * Receives the same slot string that onTimeSlotSelected parses with the yyyy-MM-dd HH:mm
         * pattern.
         */
        fun onSlotSelected(slot: String?)
        /**
         * Called on proceed when no slot is held, including after showAsapLabel has cleared it.
         */
        fun onNoSlotSelected()
        /**
         * Called only from the cross icon, after the sheet is dismissed.
         */
        fun onClose()
    }

    // UI
    private lateinit var binding: FutureOrderSlotsBinding
    private lateinit var futureOrderSlotsAdapter: SlotAdapter

    // Logic
    private lateinit var checkoutViewModel: CheckoutViewModel
    /**
     * Null means ASAP or nothing picked yet, and onClick routes that to onNoSlotSelected.
     */
    private var selectedTimeSlot: String? = null
    private var showAsapSlot: Boolean = false
    private var orderId: String? = null

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate; the listener goes to the
         * constructor, not the bundle.
         */
        fun create(
            orderId: String?,
            isShowAsapSlot: Boolean,
            listener: SlotSelectionListener
        ): FutureOrderSlotSheet {
            return FutureOrderSlotSheet(listener).apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ASAP_SLOT", isShowAsapSlot)
                    putString("ORDER_ID", orderId)
                }
            }
        }

        /**
         * Only non-empty list data reaches showSlots, so a null or empty result leaves the sheet
         * in its default state.
         */
        private fun handleSlotResponse(v: FutureOrderSlotSheet, slotResponseResult: Result<*>) {
            slotResponseResult.data?.let { data ->
                if ((data as List<*>).isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val resultData = data as List<SlotResponse>
                    v.showSlots(resultData)
                }
            }
        }

        private fun handleFailure(failureResult: Event<FailureResponse>) {
        }

        // Consumes the back key release so the sheet is not dismissed by it.
        private fun handleBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same style that getTheme returns, so the dialog built in onCreateDialog gets it
        // too.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // Scoped to this fragment, so the view model lasts as long as the sheet and is shared by
        // both observers.
        checkoutViewModel = ViewModelProvider(
            this, AppComponent.getInstance().getViewModelFactory()
        ).get(CheckoutViewModel::class.java)

        // A missing key or missing arguments both give false.
        showAsapSlot = arguments?.getBoolean("IS_SHOW_ASAP_SLOT", false) ?: false
        orderId = arguments?.getString("ORDER_ID", null)

    }

    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // Along with the back-key handler and the non-draggable behavior set in onStart, this
        // leaves the proceed and cross buttons as the user's way out.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            handleBackKey(dialog, keyCode, event)
        }
        // Resizes the window when the soft keyboard opens instead of covering the sheet.
        bottomSheetDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FutureOrderSlotsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // The dialog's bottom sheet container is looked up here because it exists by onStart;
        // expanding it again and disabling dragging stop a swipe-down close.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.solmeno.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default visibility must be set before observing, because a slot result may arrive
        // and change the views.
        showDefaultState()
        observeViewModel()
        bindClickListeners()

    }

    private fun bindClickListeners() {
        binding.tvFutureOrderProceed.setOnClickListener(this)
        binding.ivCross.setOnClickListener(this)
    }

    private fun showDefaultState() {
        // INVISIBLE keeps the header and footer space reserved, while GONE removes the extra
        // section from layout.
        binding.headerView.visibility = View.INVISIBLE
        binding.extraSection.visibility = View.GONE
        binding.footerView.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        checkoutViewModel.getStoreSlotsLiveData().observe(this) { result ->
            handleSlotResponse(this, result)
        }
        checkoutViewModel.getFailureLiveData().observe(this) { failure ->
            handleFailure(failure)
        }
        // orderId is passed as read, and may be null if the arguments lacked it.
        checkoutViewModel.loadStoreSlots(orderId)
    }

    private fun showSlots(data: List<SlotResponse>?) {
        binding.rvSlots.visibility = View.VISIBLE
        // Each result builds a fresh adapter and layout manager, so a later result replaces the
        // list instead of adding to it.
        futureOrderSlotsAdapter = SlotAdapter(this)
        binding.rvSlots.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSlots.adapter = futureOrderSlotsAdapter
        if (!data.isNullOrEmpty()) {
            futureOrderSlotsAdapter.setSlots(data, showAsapSlot)
        }
    }

    /**
     * Stores the raw slot and shows the day label and a comma, the around string and the time in
     * 12-hour form; for example, a time part of 18:30 shows as 06:30 PM.
     */
    override fun onTimeSlotSelected(timeSlot: String, dayMillis: Long) {
        selectedTimeSlot = timeSlot
        binding.tvSlotDay.text = AppUtils.getDayLabel(dayMillis)
        binding.tvSlotTime.text = String.format(
            ", %s %s",
            ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.around),
            DateFormatter.convertFormat(timeSlot, "yyyy-MM-dd HH:mm", "hh:mm a")
        )
    }
    /**
     * Clearing the selection makes proceed report onNoSlotSelected.
     */
    override fun showAsapLabel() {
        selectedTimeSlot = null
        binding.tvSlotDay.text = ThemeResources.getOrCreate(binding.tvSlotDay.context).getString(R.string.s_asap_single)
        binding.tvSlotTime.text = ""
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_future_order_proceed -> {
                // The sheet is dismissed before the listener is told, and an empty or null
                // selection goes to onNoSlotSelected.
                dismiss()
                if (StringUtils.isEmpty(selectedTimeSlot)) {
                    listener?.onNoSlotSelected()
                } else {
                    listener?.onSlotSelected(selectedTimeSlot)
                }
            }
            R.id.iv_cross -> {
                dismiss()
                listener?.onClose()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so the sheet stops holding it after destruction.
        listener = null
    }
}
