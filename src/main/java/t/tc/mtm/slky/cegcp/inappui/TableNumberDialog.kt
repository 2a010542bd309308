/*
 * Shows a bottom sheet that asks for a table number and reports the result to a
 * TableDialogListener before dismissing. The initial number, the mandatory flag and editability
 * are read from fragment arguments. onStart forces the sheet to full height, expanded and
 * non-draggable. onViewCreated runs setupViews and then applyEditableState, and both need the
 * binding created in onCreateView. When input is mandatory, a text watcher keeps the confirm
 * button enabled only while the field has text.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sydevan.me.data.preference.PrefManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R

class TableNumberDialog : BottomSheetDialogFragment() {

    /**
     * This is assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogTableNumberBinding

    /**
     * If setCallback is never called, both buttons only dismiss the sheet.
     */
    private var callback: TableDialogListener? = null
    private var tableNumber: String = ""
    private var editable: Boolean = true
    override fun getTheme(): Int = R.style.BottomSheetDialogBlackShadow

    fun setCallback(callback: TableDialogListener) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTableNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // If no view has this id, the safe calls skip the height and behavior changes.
        val bottomSheet = dialog
            ?.findViewById<FrameLayout>(com.solmeno.R.id.design_bottom_sheet)

        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        val behavior = bottomSheet?.let {
            BottomSheetBehavior.from(it)
        }

        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        applyEditableState()
    }

    private fun setupViews() {
        // The text watcher below captures this local, so it keeps the mandatory flag read from the
        // arguments.
        var mandatory = false

        // Read table info from the fragment arguments
        mandatory = arguments?.getBoolean("isMandatory", false) ?: false
        tableNumber = arguments?.getString("tblNum", "") ?: ""
        // With no arguments, editable keeps its current value, which starts as true.
        editable = arguments?.getBoolean("isEditable", true) ?: editable

        binding.tvDineInNote.setText(PrefManager.getInstance().dineInNote)

        // A prefilled number enables confirm even when input is mandatory. For example, tblNum
        // "12" with isMandatory true starts enabled.
        if (!TextUtils.isEmpty(tableNumber)) {
            binding.etTable.setText(tableNumber)
            enableConfirmButton()
        }

        if (mandatory) {
            binding.tvMandatory.setText(R.string.mandatory)
        } else {
            enableConfirmButton()
        }

        binding.btnCancel.setOnClickListener {
            callback?.onCancel()
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            // The text is sent as typed, and it can be empty when input is not mandatory.
            callback?.onConfirm(binding.etTable.text.toString())
            dismiss()
        }

        binding.etTable.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field disables confirm only when input is mandatory; otherwise any
                // edit re-enables it.
                if (s.isNullOrEmpty() && mandatory) disableConfirmButton()
                else enableConfirmButton()
            }
        })
    }

    fun applyEditableState() {
        // The field is locked only when it is not editable and a number was given. For example,
        // isEditable false with an empty tblNum leaves it editable.
        if (!editable && !TextUtils.isEmpty(tableNumber)) {
            binding.etTable.isEnabled = false
            binding.etTable.isFocusable = false
            binding.etTable.isFocusableInTouchMode = false
        } else {
            // Otherwise the QR scan or deeplink flag is cleared in PrefManager before the field is
            // enabled.
            if(PrefManager.getInstance().isFromQrScanOrDeeplink){
                PrefManager.getInstance().isFromQrScanOrDeeplink=false
            }
            binding.etTable.isEnabled = true
            binding.etTable.isFocusable = true
            binding.etTable.isFocusableInTouchMode = true
        }
    }

  private fun disableConfirmButton() {
        binding.btnConfirm.isEnabled = false
        // Half opacity shows the disabled state.
        binding.btnConfirm.alpha = 0.5f
    }

   private fun enableConfirmButton() {
        binding.btnConfirm.isEnabled = true
        binding.btnConfirm.alpha = 1f
    }

    interface TableDialogListener {
        fun onConfirm(tableNumber: String)
        fun onCancel()
    }

    companion object
}
