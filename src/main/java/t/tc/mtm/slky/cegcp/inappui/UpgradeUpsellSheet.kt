/*
 * Presents upgrade offers as a bottom sheet: a horizontal list of upgrades from the
 * UpgradeUpsellResponse argument and, for bundle upgrades, a three-column grid of add-on links.
 * Choosing a bundle or bundle_group upgrade loads that product through the activity-scoped
 * MenuViewModel, filters its options in showAddOns and shows them through showOptions; any other
 * upgrade hides the options area. Sheet height and state are driven by setSheetExpanded and
 * expandSheet, with isDismissed stopping onStart from collapsing the sheet once it has been
 * expanded. Confirm passes the selected links, the selected upgrade and the loaded product to the
 * SelectionListener, then dismisses.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.MenuRepository
import com.sydevan.me.ui.home.menu.MenuViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.sydevan.me.data.model.BundleProductOptions
import com.sydevan.me.data.model.ProductLinks
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse

class UpgradeUpsellSheet : BottomSheetDialogFragment() {

    private var binding: UpsellSheetBinding? = null
    private var upgradeResponse: UpgradeUpsellResponse? = null
    private var listener: SelectionListener? = null
    private var optionsAdapter: ProductAddonAdapter? = null
    private var upsellAdapter: UpgradeAdapter? = null
    private var selectedProduct: ProductDbDto? = null
    private lateinit var menuViewModel: MenuViewModel
    private var isBundleGroup = false

    fun getBinding(): UpsellSheetBinding {
        return binding!!
    }

    interface SelectionListener {
        fun onSelected(
            selectedLinks: HashMap<Int, ProductLinks?>?,
            upgradeItem: ProductDbDto?,
            baseProduct: ProductDbDto?
        )
    }

    /**
     * Set to true the first time setSheetExpanded(true) runs and never reset, so later onStart
     * calls leave the sheet as it is.
     */
    private var isDismissed = false

    /**
     * true restores wrap-content height and expands; false sets the height to 0, collapses the
     * sheet and removes its elevation. Both branches do nothing when the dialog or its
     * design_bottom_sheet view is absent.
     */
    fun setSheetExpanded(expand: Boolean) {
        if (expand) {

            isDismissed = true
            dialog?.let { d ->

                val sheet = d.findViewById<View>(
                    com.solmeno.R.id.design_bottom_sheet
                )

                if (sheet != null) {

                    val behavior =
                        BottomSheetBehavior.from(sheet)

                    // restore wrap content
                    sheet.layoutParams.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT

                    behavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } else {
            dialog?.let { d ->

                val sheet = d.findViewById<View>(
                    com.solmeno.R.id.design_bottom_sheet
                )

                if (sheet != null) {

                    val behavior =
                        BottomSheetBehavior.from(sheet)

                    sheet.layoutParams.height = 0

                    behavior.state =
                        BottomSheetBehavior.STATE_COLLAPSED

                    sheet.elevation = 0f
                }
            }
        }

    }

    /**
     * Read from the customization argument and handed only to the first ProductAddonAdapter;
     * showOptions then clears it, so later option lists start without it.
     */
    private var customization: String? = ""

    companion object {
        fun newInstance(
            upgradeUpsellResponse: UpgradeUpsellResponse,
            listener: SelectionListener,
            customisation: String
        ): UpgradeUpsellSheet {
            val sheet = UpgradeUpsellSheet()
            val args = Bundle()
            args.putParcelable("arg_upgrade", upgradeUpsellResponse)
            args.putString("customization", customisation)
            sheet.arguments = args
            // The listener is held only in the field, not in the arguments. A sheet recreated by
            // the system has none, and closes itself.
            sheet.listener = listener
            return sheet
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog =
            super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {

            makeSheetBackgroundTransparent(dialog, it)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding =
            UpsellSheetBinding.inflate(
                inflater,
                container,
                false
            )

        return binding!!.root
    }

    /**
     * Returns early for any dialog that is not a BottomSheetDialog, and skips the background
     * change when the design_bottom_sheet view is not found.
     */
    private fun makeSheetBackgroundTransparent(
        dialog: Dialog,
        d: DialogInterface
    ) {

        val bottomSheetDialog =
            dialog as? BottomSheetDialog
                ?: return

        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.solmeno.R.id.design_bottom_sheet)

        bottomSheet?.setBackgroundResource(android.R.color.transparent)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader is hidden here as well, because the bundle observer is bound to the view
        // lifecycle and cannot hide it once the view is gone.
        hideMenuProgressDialog()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // keep the sheet collapsed until it has been expanded once
        if (!isDismissed) {
            setSheetExpanded(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            upgradeResponse =
                it.getParcelable("arg_upgrade")
            customization = it.getString("customization")
        }

        // Only the first element is read; an empty list leaves isBundleGroup false. This must run
        // before setupRecyclerView, which passes isBundleGroup to the adapter.
        upgradeResponse?.upgradeUpsellList?.firstOrNull()?.let {
            isBundleGroup = it.bundleTypeIdForUpgrade.equals("bundle_group")
        }

        getBinding().confirmButton.setOnClickListener {
            onConfirmClicked(it)
        }

        getBinding().closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        initViewModel()
        setupRecyclerView()
        // Restored by the system, the sheet has lost its listener, so it is closed.
        if (listener == null) dismiss()

    }

    /**
     * Unlike setSheetExpanded(true), this uses MATCH_PARENT height and skipCollapsed, and it does
     * not set isDismissed, so a later onStart still collapses the sheet unless
     * setSheetExpanded(true) has run.
     */
    fun expandSheet() {
        val dialog = dialog ?: return

        val bottomSheet =
            dialog.findViewById<View>(com.solmeno.R.id.design_bottom_sheet)

        bottomSheet?.layoutParams.apply {
            // full screen height
            this?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.skipCollapsed = true
    }

    /**
     * Both lists get SpacingItemDecoration2, whose second argument is true when the stored region
     * equals the lang_arabic string. The upgrade adapter is created only when the response has a
     * list.
     */
    private fun setupRecyclerView() {

        // Horizontal upgrades
        getBinding().upgradesRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Vertical options
        getBinding().optionsRecyclerView.layoutManager =
            GridLayoutManager(context, 3)

        getBinding().optionsRecyclerView.addItemDecoration(
            SpacingItemDecoration2(
                false,
                PrefManager.getInstance().region == getString(R.string.lang_arabic)
            )
        )

        upgradeResponse?.upgradeUpsellList?.let {
            upsellAdapter = UpgradeAdapter(it, isBundleGroup) { item ->
                onUpsellItemSelected(item)
            }
        }

        getBinding().upgradesRecyclerView.adapter = upsellAdapter

        getBinding().upgradesRecyclerView.addItemDecoration(
            SpacingItemDecoration2(
                false,
                PrefManager.getInstance().region == getString(R.string.lang_arabic)
            )
        )

    }

    /**
     * With a non-empty list, only the first option's productLinksList fills the grid; a null first
     * option or link list keeps the previous adapter while the area is shown and expanded. An
     * empty list hides the options area and expands the sheet through setSheetExpanded(true).
     */
    fun showOptions(options: List<BundleProductOptions?>) {

        if (options.isNotEmpty()) {

            getBinding().optionsLayout.visibility = View.VISIBLE
            expandSheet()
            val option = options[0]

            option?.productLinksList?.let { links ->

                optionsAdapter = ProductAddonAdapter(links, customization) { link -> onProductLinkClicked(link) }
                expandSheet()
                getBinding().optionsRecyclerView.adapter = optionsAdapter
                customization = ""
            }

        } else {

            getBinding().optionsLayout.visibility = View.GONE
            setSheetExpanded(true)
        }
    }

    private fun onUpsellItemSelected(upgradeItem: ProductDbDto) {

        // Only bundle and bundle_group upgrades have option steps to fetch; every other type hides
        // the options area and expands the sheet.
        if (upgradeItem.typeIdForUpgrade.equals("bundle_group") ||
            upgradeItem.typeIdForUpgrade.equals("bundle")
        ) {

            loadBundleOptions(upgradeItem.id, upgradeItem.catId)

        } else {

            getBinding().optionsLayout.visibility = View.GONE
            setSheetExpanded(true)
        }
    }

    private fun loadBundleOptions(
        productId: Int,
        categoryId: Int
    ) {

        // A -1 in either id means no lookup is made and no loader is shown.
        if (productId == -1 || categoryId == -1) return

        showMenuProgressDialog()

        menuViewModel.getCartItems(
            productId,
            categoryId
        ).observe(
            viewLifecycleOwner
        ) { event ->

            if (!isVisible || activity == null || activity?.isFinishing == true)
                return@observe

            // Results arriving while the sheet is not visible or the activity is finishing return
            // before this line, so the loader stays up until onDestroyView hides it.
            hideMenuProgressDialog()

            if (event?.peekContent() == null || event.isAlreadyHandled)
                return@observe

            // Kept so onConfirmClicked can pass it as baseProduct; a product without
            // bundleProductOptions shows nothing further.
            selectedProduct = event.data

            selectedProduct?.bundleProductOptions?.let { options ->
                showAddOns(options)
            }
        }
    }

    /**
     * Keeps only steps with upgradeAddOn == 1 and isDependent == 0. Example: steps [A(1,0),
     * B(1,1), null, C(0,0)] give [A], so A's links fill the grid; if none pass,
     * showOptions(emptyList()) hides the options and expands the sheet. For non-empty input, the
     * first showOptions(emptyList()) call runs setSheetExpanded(true) before the filtered call.
     */
    fun showAddOns(steps: List<BundleProductOptions?>) {

        if (steps.isNotEmpty()) {
            showOptions(emptyList())
        }

        val result = mutableListOf<BundleProductOptions>()

        for (item in steps) {
            if (item != null && item.upgradeAddOn == 1 && item.isDependent == 0) {
                result.add(item)
            }
        }


        if (result.isNotEmpty() ) {
            showOptions(
                result
            )
        } else {
            showOptions(
                emptyList()
            )
        }
    }


    private fun onProductLinkClicked(link: ProductLinks?) {
    }

    /**
     * Links and upgrade are null when their adapter was never created; selectedProduct stays null
     * unless a bundle product was loaded.
     */
    private fun onConfirmClicked(v: View) {

        listener?.onSelected(
            optionsAdapter?.getSelectedLinksById(),
            upsellAdapter?.getSelectedItem(),
            selectedProduct
        )

        dismiss()
    }



    private fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * Scoped to the activity, so the MenuViewModel outlives this sheet and the same instance is
     * returned to others that use that activity as owner.
     */
    private fun initViewModel() {

        val session = AppSession.getInstance(
        )

        val repo = MenuRepository(session)

        val factory = MenuViewModelFactory(repo)

        menuViewModel = ViewModelProvider(
            requireActivity(),
            factory
        )[MenuViewModel::class.java]
    }


    /**
     * The hosting activity must be a BaseActivity2; any other activity makes the cast throw.
     */
    fun showMenuProgressDialog() {
        if (activity != null) {
            (activity as BaseActivity2?)!!.showLoaderOnce()
        }
    }

    fun hideMenuProgressDialog() {
        if (activity != null) {
            (activity as BaseActivity2?)!!.dismissLoader()
        }
    }
}
