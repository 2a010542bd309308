/*
 * Presents a bottom sheet where the user picks a future time slot for an order and then proceeds
 * or closes; the sheet cannot be dragged, tapped outside or backed out of. Header, message and
 * store arrive in the arguments bundle built by newInstance. The SlotListener is passed to the
 * constructor and receives the chosen time or a close event. On view creation the sheet fills its
 * texts, subscribes to the activity-scoped CheckoutViewModel's slot stream, asks it to load the
 * default store slots and wires its buttons. Each non-empty slot list builds a horizontal
 * SlotAdapter, whose selection callback stores the time and shows its day and formatted time.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.Store
import com.sydevan.me.data.model.Result
import com.sydevan.me.data.model.slotresponse.SlotResponse

/**
 * The listener defaults to null, so the class keeps a no-argument constructor. It lives only in
 * this field, not in the arguments bundle.
 */
class FutureOrderSheet(private var listener: SlotListener? = null) :
    BottomSheetDialogFragment(),
    View.OnClickListener,
    SlotAdapter.SlotAdapterListener {

    private lateinit var binding: FutureOrderSlotsBinding

    private var store: Store? = null
    private var header: String? = null
    private var message: String? = null
    /**
     * Stays null until a slot is tapped and is passed as is to onSlotSelected on proceed.
     */
    private var selectedTimeSlot: String? = null

    private lateinit var checkoutViewModel: CheckoutViewModel
    private lateinit var slotsAdapter: SlotAdapter

    interface SlotListener {
        fun onSlotSelected(time: String?)
        fun onClose()
    }

    companion object Factory {
        fun newInstance(
            header: String,
            message: String,
            storeId: Store?,
            orderType: String,
            listener: SlotListener
        ): FutureOrderSheet =
            FutureOrderSheet(listener).apply {
                arguments = Bundle().apply {
                    putParcelable("STORE", storeId)
                    putString("ORDER_TYPE", orderType)
                    putString("HEADER", header)
                    putString("MESSAGE", message)
                }
            }
    }

    /**
     * Supplies the same CustomDialog theme that onCreateDialog passes to BottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.CustomDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)

        val factory = AppComponent.getInstance().getViewModelFactory()

        // Scoped to the activity, so this sheet gets the same view model instance as any other
        // fragment that requests this class from that activity.
        checkoutViewModel = ViewModelProvider(
            requireActivity(), factory
        )[CheckoutViewModel::class.java]

        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped one.
        store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("STORE", Store::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("STORE")
        }

        message = arguments?.getString("MESSAGE")
        header = arguments?.getString("HEADER")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return BottomSheetDialog(requireContext(), theme).apply {

            // The sheet starts expanded and ignores outside taps. onStart repeats the expanded
            // state and turns off dragging once the sheet container can be found.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)

            // Swallows the back key so the sheet can only be closed from its own buttons
            setOnKeyListener { dialog, keyCode, event ->
                isBackKey(dialog, keyCode, event)
            }

            // Resizes the window for the soft keyboard instead of letting the keyboard cover the
            // sheet.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FutureOrderSlotsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so that no callback runs after destruction.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // If the container is not found, only the state set in onCreateDialog applies.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.solmeno.R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHeaderAndMessage()
        observeSlots()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.run {
            ivCross.setOnClickListener(this@FutureOrderSheet)
            tvFutureOrderProceed.setOnClickListener(this@FutureOrderSheet)
        }
    }

    private fun observeSlots() {
        // The observer is tied to the fragment's lifecycle and is attached before loading is
        // requested.
        checkoutViewModel.getStoreSlotsLiveData().run {
            observe(this@FutureOrderSheet) { result ->
                handleSlotResult(result)
            }
        }
        checkoutViewModel.loadDefaultStoreSlots()
    }

    private fun handleSlotResult(res: Result<List<SlotResponse>>) {
        // Null or empty data leaves the list untouched.
        if (res.data?.isNotEmpty() == true) {
            res.data?.let { showSlots(it) }
        }
    }

    /**
     * Returns true only for the up event of the back key. The down event and all other keys return
     * false and go to the dialog's normal handling.
     */
    private fun isBackKey(
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP

    private fun showSlots(slots: List<SlotResponse>?) {
        binding.run {
            rvSlots.visibility = View.VISIBLE
            // Each non-empty result replaces any previous adapter, so the adapter's state starts
            // over while selectedTimeSlot keeps its old value.
            slotsAdapter = SlotAdapter(this@FutureOrderSheet)

            rvSlots.layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

            rvSlots.adapter = slotsAdapter
            if (!slots.isNullOrEmpty()) {
                slotsAdapter.setSlots(slots, false)
            }

        }
    }

    /**
     * Left empty because this sheet has no ASAP label to show.
     */
    override fun showAsapLabel() {}

    override fun onTimeSlotSelected(time: String, day: Long) {
        selectedTimeSlot = time
        binding.tvSlotDay.text = AppUtils.getDayLabel(day)
        // Builds the text shown after the day label: a comma, the "around" string, then the time
        // converted from "yyyy-MM-dd HH:mm" to "hh:mm a", so 18:30 shows as 06:30 PM.
        binding.tvSlotTime.text = String.format(
            ", %s %s",
            ThemeResources.getOrCreate(App.getAppContext())
                .getString(R.string.around),
            DateFormatter.convertFormat(
                time, "yyyy-MM-dd HH:mm", "hh:mm a"
            )
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons dismiss first and then notify the listener; proceed sends null when no
            // slot was chosen.
            R.id.iv_cross -> {
                dismiss()
                listener?.onClose()
            }
            R.id.tv_future_order_proceed -> {
                dismiss()
                listener?.onSlotSelected(selectedTimeSlot)
            }
        }
    }

    /**
     * A null header or message leaves the matching view empty.
     */
    private fun showHeaderAndMessage() {
        binding.run {
            tvMessage.text = message
            tvHeader.text = header
        }
    }
}
