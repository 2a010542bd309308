/*
 * Shows a dialog that collects one line of order detail text and hands it to a listener when the
 * user proceeds. create() puts the order mode into the fragment arguments and keeps the listener
 * in a companion field. onCreate reads the mode back, and onViewCreated wires the buttons,
 * attaches the text watcher and calls updateDetailInput to set the hint, labels, icon and input
 * rules for that mode.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.shared.AppResources
import app.shared.BaseDialogFragment
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydevan.me.data.preference.PrefManager
import com.hardees.uae.R

class OrderDetailDialog : BaseDialogFragment(),View.OnClickListener {
    private var binding: OrderDetailBinding? = null
    private var selectedOrderMode:Int?=null

    companion object Factory{
        /**
         * Every instance shares this field through the companion, so a fragment the system
         * recreates after a configuration change still reaches the caller's listener.
         */
        private var listener: AddressSelectionListener? = null
        /**
         * Each call replaces the listener for every dialog of this class.
         */
        fun create(selectedOrderMode: Int, listener: AddressSelectionListener): OrderDetailDialog{
            this.listener = listener
            val fragment = OrderDetailDialog();
            val bundle = Bundle()
            bundle.putInt("selectedOrderMode", selectedOrderMode);
            fragment.arguments = bundle
            return fragment;
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedOrderMode = it.getInt("selectedOrderMode")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener survives rotation-style recreation and is dropped on a real teardown, so
        // the companion field stops holding the caller.
        if (activity?.isChangingConfigurations != true) {
            listener = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OrderDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps don't close the dialog, so the Proceed and Cancel buttons end it.
        dialog?.setCanceledOnTouchOutside(false);
        binding?.let { bindingSaved ->
            bindingSaved.btnCancel.setOnClickListener(this)
            bindingSaved.btnProceed.setOnClickListener(this)
            // Mode 5 starts enabled, and other modes start disabled until the watcher sees text.
            // For example, mode 3 with an empty field leaves Proceed off.
            bindingSaved.btnProceed.isEnabled=(selectedOrderMode==5)
            bindingSaved.edtDetail.addTextChangedListener(textWatcher)
            updateDetailInput()
        }

    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }


        override fun afterTextChanged(textB: Editable?) {
            // The watcher never changes Proceed in mode 5, so Proceed stays enabled there even
            // when the field is cleared.
            if(selectedOrderMode == null || selectedOrderMode !=5){
                binding!!.btnProceed.isEnabled = (textB.toString().length > 0)
            }
        }
    }

    private fun updateDetailInput(){
        // A null mode, which happens only when no arguments were set, leaves the layout's default
        // hint, labels and filter in place.
        if(selectedOrderMode != null){
            binding?.let { bindingS ->
                val prefSaved= PrefManager.getInstance()
                // Order mode 5 asks for a table number; other modes ask for vehicle details
                if(selectedOrderMode == 5){
                    bindingS.edtDetail.inputType = InputType.TYPE_CLASS_NUMBER
                    bindingS.edtDetail.hint = prefSaved.dineInPlaceholder
                    bindingS.tvMaxCharacters.text = AppResources.getInstance(requireContext()).getString(R.string.max_characters_dinein)
                    bindingS.tvNote.text = prefSaved.dineInNote
                    bindingS.tvDescription.text = getString(R.string.tabel_desc_dialog)
                    bindingS.tvTitle.text = getString(R.string.table_detail)
                    bindingS.edtDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dinning_table,0,0,0)
                    // Uses the same blocked-character string as the other branch, with 3 instead
                    // of 20 as the last argument.
                    AndroidUtils.setBlockedCharsFilter(bindingS.edtDetail, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",3)
                }else{
                    bindingS.tvMaxCharacters.text = AppResources.getInstance(requireContext()).getString(R.string.txt_helper_pickup_delivery_instructions_max_counter)
                    bindingS.edtDetail.hint=prefSaved.carhopPlaceholder
                    bindingS.tvNote.text=prefSaved.carhopNote
                    bindingS.tvDescription.text=getString(R.string.please_enter_your_vehicle_details_for_in_car_delivery)
                    bindingS.tvTitle.text=getString(R.string.vehicle_details)
                    bindingS.edtDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkout_carhop,0,0,0)

                    AndroidUtils.setBlockedCharsFilter(bindingS.edtDetail, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",20)
                }
                // Runs for every non-null mode, after the branch-specific filter is set.
                AndroidUtils.disableTextSelection(bindingS.edtDetail)

            }

        }
    }

    override fun onClick(view: View?) {
        if(view!=null){
            if(view.id==R.id.btnProceed){
                // Sends the current field text before dismissing, and that text may be empty in
                // mode 5.
                listener?.onCloseRequested(binding!!.edtDetail.text.toString())
                dialog?.dismiss()
            }else{
                // Any other clicked view, here Cancel, closes the dialog without calling the
                // listener.
                dialog?.dismiss()
            }
        }
    }

}
