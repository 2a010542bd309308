/*
 * Displays a fixed list of products as selectable upgrade cards, with exactly one card selected
 * whenever the list is non-empty. Construction preselects the first item and reports it through
 * onSelect, and a click on another card moves the selection, rebinds the old and new rows and
 * reports the new item. Each bind sizes the card from the screen width, loads its image and
 * optional ribbon, shows either a special price beside the original or the original alone, and
 * lays the details out left-aligned with a bundle title or centred without one, depending on
 * showBundleText.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.util.CurrencyFormatter
import com.sydevan.me.util.GlideWrapper
import com.hardees.uae.R
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.menu.ConfigurableProductOption

class UpgradeAdapter(
    val items: List<ProductDbDto>,
    val showBundleText: Boolean,
    val onSelect: (ProductDbDto) -> Unit
) : RecyclerView.Adapter<UpgradeAdapter.UpgradeViewHolder>() {

    /**
     * Index into items of the selected card; it stays NO_POSITION only when items is empty,
     * because init moves it to 0 otherwise.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    init {
        if (items.isNotEmpty()) {
            selectedPosition = 0
            // onSelect runs synchronously inside the constructor, before the adapter is attached,
            // so the caller's lambda must already be able to handle a selection at that point.
            onSelect(items[0])
        }
    }

    inner class UpgradeViewHolder(
        val binding: UpgradeItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    fun getSelectedItem(): ProductDbDto? {
        val currentPosition = selectedPosition
        /**
         * The range check turns NO_POSITION (-1) or any stale index into a null result instead of
         * an exception.
         */
        return if (currentPosition in items.indices) {
            items[currentPosition]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = UpgradeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UpgradeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UpgradeViewHolder, position: Int) {
        // Width is set on every bind because holders are reused, and the computed width depends
        // only on the screen and the item count.
        sizeItemWidth(holder)
        val item = items[position]
        holder.binding.apply {
            // Title & image
            tvUpgradeName.text = item.name
            loadImage(item, imgUpgrade)

            // Ribbon icon (if any)
            loadRibbon(item, rebbonImage)

            // Selection state
            updateSelectionState(this, position == selectedPosition)

            // Click handling
            root.setOnClickListener {
                onItemClick(position, item, it)
            }

            // Price (with or without special price)
            bindPrice(this, item)

            // Decide layout for alignment
            updateDetailsLayout(showBundleText, this)

            // Bundle human-readable title
            if (showBundleText) {
                // takeIf maps an empty title to null, so the label is hidden rather than shown
                // blank.
                val upgradeTitle = getUpgradeTitle(item, items).takeIf { it.isNotEmpty() }
                if (upgradeTitle != null) {
                    tvUpgradePack.visibility = View.VISIBLE
                    tvUpgradePack.text = upgradeTitle
                } else {
                    // Must stay after updateDetailsLayout, which makes tvUpgradePack visible in
                    // the bundle layout; this line hides it again when no title was found.
                    tvUpgradePack.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private fun loadImage(item: ProductDbDto, target: AppCompatImageView) {
        GlideWrapper.ImageLoadOptions()
            .setView(target)
            .setImageName(item.image)
            .setUrl(item.image)
            .setError(ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setPlaceholder(ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setUseCache(true)
            .setHeight(1)
            .into(target)
    }

    private fun loadRibbon(item: ProductDbDto, target: AppCompatImageView) {
        // Only the first ribbon is shown; a null src becomes an empty name and URL, which leaves
        // the loader to show the error drawable.
        val firstRibbon = item.ribbonUrl.firstOrNull()
        if (firstRibbon != null) {
            target.visibility = View.VISIBLE
            GlideWrapper.ImageLoadOptions()
                .setView(target)
                .setImageName(firstRibbon.src.orEmpty())
                .setUrl(firstRibbon.src.orEmpty())
                .setError(ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_promo_ribbon))
                .setPlaceholder(ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_promo_ribbon))
                .setUseCache(true)
                .setHeight(1)
                .into(target)
        } else {
            // Hiding the view is needed on recycled holders, or a ribbon from a previously bound
            // item would remain visible.
            target.visibility = View.GONE
        }
    }

    fun updateSelectionState(binding: UpgradeItemBinding, selected: Boolean) {
        if (selected) {
            binding.imgSelection.setImageResource(R.drawable.selected_upgrade)
            binding.upgradeContainer.setBackgroundResource(R.drawable.yellow_selected_upgrade)
        } else {
            binding.imgSelection.setImageResource(R.drawable.unselect_upgrade)
            binding.upgradeContainer.setBackgroundResource(R.drawable.yellow_unselected_upgrade)
        }
    }

    private fun onItemClick(position: Int, item: ProductDbDto, view: View) {
        val oldPos = selectedPosition
        // Clicking the card that is already selected changes nothing and does not call onSelect
        // again.
        if (oldPos != position) {
            selectedPosition = position
            // Both rows are rebound so the old card shows the unselected drawables and the new one
            // the selected drawables through updateSelectionState.
            notifyItemChanged(oldPos)
            notifyItemChanged(position)
            onSelect(item)
        }
    }

    fun bindPrice(binding: UpgradeItemBinding, item: ProductDbDto) {
        binding.apply {
            // A special price is used only when it is positive and below the original price; for
            // example, special 8 and original 10 puts 8 in tvUpgradePriceLatest and 10 in
            // tvUpgradePriceDetails, while special 0 or 12 shows only 10.
            if (item.specialPrice.let { it > 0f && it < item.originalPrice }) {
                // ----- Special price case -----
                tvUpgradePriceDetails.visibility = View.VISIBLE

                // New price
                val newPriceFormatted = CurrencyFormatter.formatAmount(item.specialPrice.toDouble())
                tvUpgradePriceLatest.text = TextUtils.concat(
                    newPriceFormatted,
                    " ",
                    CurrencyFormatter.buildCurrencySpan()
                )

                // Old price
                val oldPriceFormatted = CurrencyFormatter.formatAmount(item.originalPrice.toDouble())
                tvUpgradePriceDetails.text = TextUtils.concat(
                    oldPriceFormatted,
                    " ",
                    CurrencyFormatter.buildCurrencySpan()
                )
            } else {
                // ----- Normal price case -----
                tvUpgradePriceDetails.visibility = View.GONE

                val formattedPrice = CurrencyFormatter.formatAmount(item.originalPrice.toDouble())
                tvUpgradePriceLatest.text = TextUtils.concat(
                    formattedPrice,
                    " ",
                    CurrencyFormatter.buildCurrencySpan()
                )
            }
        }
    }

    fun updateDetailsLayout(enable: Boolean, binding: UpgradeItemBinding) {
        // The set starts as a copy of detailsLayout's current constraints, so only the anchors
        // cleared and connected below change when applyTo writes it back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.detailsLayout)

        if (enable) {
            // Left-align
            constraintSet.run {
                clear(R.id.tvUpgradeName, ConstraintSet.END)
                clear(R.id.tvUpgradeName, ConstraintSet.START)
                // ConstraintSet margins such as 16 and 8 are in pixels, not dp.
                connect(R.id.tvUpgradeName, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16)

                clear(R.id.tvUpgradeName, ConstraintSet.END)
                clear(R.id.tvUpgradePriceLatest, ConstraintSet.END)
                clear(R.id.tvUpgradePriceLatest, ConstraintSet.START)
                connect(R.id.tvUpgradePriceLatest, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16)
                connect(R.id.tvUpgradePriceLatest, ConstraintSet.TOP, R.id.tvUpgradeName, ConstraintSet.BOTTOM, 8)

                clear(R.id.tvUpgradeSize, ConstraintSet.START)
                // The size label shares the price's baseline and is pinned to the parent's end, so
                // it sits on the same line as the price, opposite it.
                connect(R.id.tvUpgradeSize, ConstraintSet.BASELINE, R.id.tvUpgradePriceLatest, ConstraintSet.BASELINE)
                connect(R.id.tvUpgradeSize, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 16)
            }

            binding.tvUpgradePack.visibility = View.VISIBLE
            binding.tvUpgradePriceLatest.gravity = Gravity.START
        } else {
            // Centre It
            constraintSet.run {
                clear(R.id.tvUpgradeName, ConstraintSet.START)
                clear(R.id.tvUpgradeName, ConstraintSet.END)
                connect(R.id.tvUpgradeName, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.tvUpgradeName, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                clear(R.id.tvUpgradePriceLatest, ConstraintSet.START)
                clear(R.id.tvUpgradePriceLatest, ConstraintSet.END)
                connect(R.id.tvUpgradePriceLatest, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                // Gravity is set directly on the view, not through the constraint set, so it takes
                // effect immediately, before applyTo.
                binding.tvUpgradePriceLatest.gravity = Gravity.CENTER
                connect(R.id.tvUpgradePriceLatest, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.tvUpgradePriceLatest, ConstraintSet.TOP, R.id.tvUpgradeName, ConstraintSet.BOTTOM, 8)
            }

            // The bundle title is always hidden in the centred layout, whatever getUpgradeTitle
            // would return.
            binding.tvUpgradePack.visibility = View.GONE
        }

        constraintSet.applyTo(binding.detailsLayout)
    }

    fun sizeItemWidth(holder: UpgradeViewHolder) {
        val displayMetrics = holder.itemView.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Compute width: half the screen minus 3 (two items) or 4 (otherwise) times dp_6
        val itemWidth = if (items.size == 2) {
            // getDimension returns pixels as a Float; with a screen 1080 px wide and dp_6 at 18
            // px, two items give 540 − 54 = 486 and any other count gives 540 − 72 = 468.
            screenWidth / 2 - holder.itemView.context.resources.getDimension(com.solmeno.R.dimen.dp_6) * 3
        } else {
            screenWidth / 2 - holder.itemView.context.resources.getDimension(com.solmeno.R.dimen.dp_6) * 4
        }

        // Apply width to the root view
        val layoutParams = holder.itemView.layoutParams
        // toInt truncates the fractional pixel width toward zero.
        layoutParams.width = itemWidth.toInt()
        holder.itemView.layoutParams = layoutParams
    }

    /**
     * Returns an empty string for any bundleTypeIdForUpgrade other than "bundle_group" or
     * "bundle", and whenever no matching option title is found.
     */
    fun getUpgradeTitle(upgradeItem: ProductDbDto, items: List<ProductDbDto>): String {
        var foundUpgradeTitle = ""
        when (upgradeItem.bundleTypeIdForUpgrade) {
            // --------------------------------------------------------------------
            // Bundle group: iterate over configurableProductOptions
            // --------------------------------------------------------------------
            "bundle_group" -> {
                // Only the first configurable option group counts: firstOrNull takes that group's
                // selected-value title even when it is null, so a selected value in a later group
                // is never used.
                foundUpgradeTitle = upgradeItem.configurableProductOptions
                    .asSequence()
                    .map { option -> getSelectedOptionTitle(option) }
                    .firstOrNull()
                    .orEmpty()
            }

            // --------------------------------------------------------------------
            // Bundle: find the parent item's option matching sel1Value
            // --------------------------------------------------------------------
            "bundle" -> {
                // The parent product is looked up in the same items list by parentIdUpgrade; the
                // title is taken from the first value, in any of the parent's option groups, whose
                // id equals sel1Value, and is empty if the parent is not in the list.
                val parentId = upgradeItem.parentIdUpgrade
                val selectedValueId = upgradeItem.sel1Value
                foundUpgradeTitle =
                    items.firstOrNull { it.id == parentId }
                        ?.configurableProductOptions
                        ?.firstNotNullOfOrNull { option ->
                            option.options.firstOrNull { it.id == selectedValueId }
                        }?.title.orEmpty()
            }
        }
        return foundUpgradeTitle
    }

    private fun getSelectedOptionTitle(option: ConfigurableProductOption): String? {
        // Selection is an integer flag, and only the value 1 means selected.
        return option.options.firstOrNull { it.isSelected == 1 }?.title
    }
}
