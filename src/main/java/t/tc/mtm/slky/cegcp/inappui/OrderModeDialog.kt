/*
 * Dialog that offers the enabled order modes other than the current one, lists them with
 * AddressSubTypeAdapter and reports a choice or a close to an AddressSelectionListener.
 * newInstance puts the current mode id and four enable flags in the arguments, and onCreate reads
 * them back. onCreateView then builds the option list from PrefManager's address type configs and
 * fills in the title. Picks from the adapter come back through onAddressTypeSelected. Submit and
 * close each log an analytics event before dismissing.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.shared.AddressSubTypeAdapter
import app.shared.BaseDialogFragment
import app.shared.StoreOrderUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydevan.me.data.preference.PrefManager
import app.shared.StringUtils
import com.hardees.uae.R
import com.sydevan.me.data.model.Location
import com.sydevan.me.data.model.AddressSubType

class OrderModeDialog : BaseDialogFragment(), View.OnClickListener, AddressSelectionListener {

    /**
     * Inflated in onCreateView before populateSubTypes runs, because that method writes the title
     * texts and the submit state through it.
     */
    private var binding: OrderModeDialogBinding? = null
    private var optionsAdapter: AddressSubTypeAdapter? = null
    /**
     * Rebuilt on each populateSubTypes call and handed to the adapter, which shows this same list
     * whose isSelected flags updateSelection changes.
     */
    private var subTypes: ArrayList<AddressSubType>? = null
    /**
     * Set either when only one option exists or when the adapter reports a pick; each call to
     * enableSubmit follows such an assignment.
     */
    private lateinit var selectedOrderMode: AddressSubType
    /**
     * Ids used: 1 store, 2 carhop, 3 drive-thru, 5 dine-in. The value is null without arguments
     * and -1 when the argument is absent. Neither matches an id, so every enabled mode is then
     * offered.
     */
    private var selectedOrderModeId: Int? = null
    // The one newInstance was given or, in a dialog the system restored, its host fragment.
    private var orderModeListener: AddressSelectionListener? = null

    /**
     * Read from the arguments; store is saved under the PICKUP key and carhop under CURBSIDE.
     */
    private var storeEnabled = false
    private var dineInEnabled = false
    private var driveThruEnabled = false
    private var carhopEnabled = false

    /**
     * newInstance and onCreate must use the same key for each flag.
     */
    private val pickupKey = "PICKUP"
    private val dineInKey = "DINEIN"
    private val driveThruKey = "DRIVETHRU"
    private val curbsideKey = "CURBSIDE"


    companion object {
        fun newInstance(
            selectedOrderMode: Int,
            storeEnabled: Boolean,
            dineInEnabled: Boolean,
            driveThruEnabled: Boolean,
            carhopEnabled: Boolean,
            listener: AddressSelectionListener
        ): OrderModeDialog {
            // The listener is kept in the dialog, not in the arguments.
            return OrderModeDialog().apply {
                orderModeListener = listener
                arguments = Bundle().apply {
                    putInt("selectedOrderMode", selectedOrderMode)
                    putBoolean(pickupKey, storeEnabled)
                    putBoolean(dineInKey, dineInEnabled)
                    putBoolean(driveThruKey, driveThruEnabled)
                    putBoolean(curbsideKey, carhopEnabled)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgClose -> {
                // The listener is told first, with an empty extra detail; the close is then logged
                // with "cross icon" as its location.
                orderModeListener?.onCloseRequested("")
                val title = binding?.titleText?.text.toString().trim()
                val subTitle = binding?.subtitleText?.text.toString().trim()
                // The logged mode name is that of the mode the dialog was opened for, not of any
                // option picked in the list.
                val orderMode = StoreOrderUtils.Companion().getOrderModeName(selectedOrderModeId)
                val location = "cross icon"
                AnalyticsEvents.logPopUpSelection(
                    "alert_popup_click",
                    title,
                    "map_page",
                    subTitle,
                    orderMode,
                    location
                )
                dismiss()
            }
            R.id.btnSubmit -> {
                // Hands the chosen subtype to the listener; the logged location is the submit
                // button's own label.
                orderModeListener?.onAddressTypeSelected(selectedOrderMode, "")
                val title = binding?.titleText?.text.toString().trim()
                val subTitle = binding?.subtitleText?.text.toString().trim()
                val orderMode = StoreOrderUtils.Companion().getOrderModeName(selectedOrderModeId)
                val location = binding?.submitButton?.text
                AnalyticsEvents.logPopUpSelection(
                    "alert_popup_click",
                    title,
                    "map_page",
                    subTitle,
                    orderMode,
                    location.toString().trim()
                )
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // -1 marks a missing mode id; a missing flag defaults to false, which keeps that mode
            // out of the list.
            selectedOrderModeId = it.getInt("selectedOrderMode", -1)
            driveThruEnabled = it.getBoolean(driveThruKey, false)
            storeEnabled = it.getBoolean(pickupKey, false)
            dineInEnabled = it.getBoolean(dineInKey, false)
            carhopEnabled = it.getBoolean(curbsideKey, false)
        }
        // Falls back only when newInstance set nothing, as when the system recreates the dialog; a
        // parent that is not a listener leaves it null, and then clicks notify no one.
        if (orderModeListener == null) orderModeListener = parentFragment as? AddressSelectionListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so the dialog stops referencing its caller after destruction.
        orderModeListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OrderModeDialogBinding.inflate(inflater, container, false)
        // Runs after onCreate has read the arguments, because filtering depends on the mode id and
        // the flags.
        populateSubTypes()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch outside the dialog does not close it.
        dialog?.setCanceledOnTouchOutside(false)
        binding?.submitButton?.setOnClickListener(this)
        binding?.closeIcon?.setOnClickListener(this)
        // The adapter was created by populateSubTypes during onCreateView.
        binding?.optionsList?.adapter = optionsAdapter
    }

    // Shows the name of the currently selected mode in the title and subtitle.
    fun bindSubTypeText(subType: AddressSubType) {
        // Called for every subtype, including ones filtered out. Only the subtype whose type
        // matches the current mode id yields its localized name; others give "" and leave the
        // texts as they are. Example: with id 3, a subtype of type "DriveThru" puts its name in
        // place of # in both strings.
        val stringBuilder = when {
            selectedOrderModeId == 1 && subType.type.equals(
                "store",
                true
            ) -> subType.localizedName
            selectedOrderModeId == 5 && subType.type.equals(
                "dinein",
                true
            ) -> subType.localizedName
            selectedOrderModeId == 3 && subType.type.equals(
                "drivethru",
                true
            ) -> subType.localizedName
            selectedOrderModeId == 2 && subType.type.equals(
                "carhop",
                true
            ) -> subType.localizedName
            else -> ""
        }
        if (!StringUtils.isBlank(stringBuilder)) {
            binding?.titleText?.text = getString(R.string.no_order_moe).replace("#", stringBuilder)
            binding?.subtitleText?.text =
                getString(R.string.no_outlets_with_service_in_this_city).replace("#", stringBuilder)
        }
    }

    private fun populateSubTypes() {
        // A null config list leaves subTypes empty, and the adapter shows no options.
        val addressTypeConfigs = PrefManager.getInstance().addressTypeConfigs
        subTypes = ArrayList()
        addressTypeConfigs?.let {
            it.forEach { parent ->
                if (!parent.type.equals(
                        "DELIVERY",
                        true
                    ) && parent.subType != null && parent.subType.size > 0
                ) {
                    parent.subType.forEach { subType ->
                        val orderType = subType.type
                        // A subtype is listed only if isOrderModeEnabled allows its mode, it is
                        // enabled, and it is not marked coming soon.
                        if (isOrderModeEnabled(orderType) && subType.isEnable && !subType.isComingSoon) {
                            subTypes!!.add(subType)
                        }
                        bindSubTypeText(subType)
                    }
                }
            }
        }
        // A single option is preselected and submit is enabled, so the user only has to confirm.
        if (subTypes!!.size == 1) {
            selectedOrderMode = subTypes!![0]
            subTypes!![0].isSelected = true
            enableSubmit()
        }
        optionsAdapter = AddressSubTypeAdapter(subTypes!!, this@OrderModeDialog)
    }

    // Offers a mode only when it is enabled and is not the currently selected one.
    private fun isOrderModeEnabled(orderType: String): Boolean {
        // Example: with current id 1 and store enabled, a "store" subtype returns false, while a
        // "dinein" subtype returns true if dine-in is enabled. Types other than these four always
        // return false.
        return (selectedOrderModeId != 1 && orderType.equals(
            "store",
            true
        ) && storeEnabled) || (selectedOrderModeId != 5 && orderType.equals(
            "dinein",
            true
        ) && dineInEnabled) || (selectedOrderModeId != 2 && orderType.equals(
            "carhop",
            true
        ) && carhopEnabled) || (selectedOrderModeId != 3 && orderType.equals(
            "drivethru",
            true
        ) && driveThruEnabled)
    }

    override fun onAddressTypeSelected(addressType: AddressSubType, extraDetail: String) {
        // Called by the adapter when the user picks an option.
        selectedOrderMode = addressType
        updateSelection()
        enableSubmit()
    }

    override fun onLocationSelected(location: Location?) {
        TODO("Not yet implemented")
    }

    override fun onCloseRequested(extraDetail: String) {
        TODO("Not yet implemented")
    }

    private fun updateSelection() {
        // A lone option was already flagged in populateSubTypes.
        if (subTypes!!.size == 1) return
        subTypes!!.forEach {
            // This type comparison is exact and case-sensitive, unlike the other checks; every
            // item sharing the chosen type gets flagged.
            it.isSelected = it.type == selectedOrderMode.type
        }
        // Redraws the whole list so both the old and the new selection update.
        optionsAdapter?.notifyDataSetChanged()
    }

    private fun enableSubmit() {
        binding?.submitButton?.isEnabled = true
    }

}
