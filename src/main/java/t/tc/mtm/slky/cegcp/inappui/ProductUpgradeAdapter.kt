/*
 * Shows products as single-choice upgrade rows, each with a name, image, optional ribbon, price
 * and, when enabled, an upgrade subtitle. The selection is one stored position that starts at the
 * first item unless the list is empty. Clicking another row moves the selection, redraws the old
 * and new rows and reports the product through onSelect. Binding reads that position to pick the
 * selected or unselected radio icon and background.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.util.CartSpanUtils
import com.sydevan.me.util.CurrencyFormatter
import com.sydevan.me.util.GlideWrapper
import app.shared.AppResources
import com.hardees.uae.R
import com.torlevex.api.db.entity.menu.ProductDbDto

class ProductUpgradeAdapter(
    private val items: List<ProductDbDto>,
    private val showUpgradeTitle: Boolean,
    private val onSelect: (ProductDbDto) -> Unit
) : RecyclerView.Adapter<ProductUpgradeAdapter.ProductViewHolder>() {

    /**
     * NO_POSITION means no row is selected, and only an empty list keeps it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    init {
        if (items.isNotEmpty()) {
            selectedPosition = 0
        }
    }

    inner class ProductViewHolder(val binding: ProductItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.title.text = item.name
        loadImage(item, binding.imgUpgrade)
        loadRibbon(item, binding.rebbonImage)
        updateSelectionState(binding, position == selectedPosition)
        // The handler gets the position and item as they were when this row was bound.
        binding.root.setOnClickListener { view ->
            handleItemClick(this, position, item, view) }
        val originalSpecialPrice = item.specialOriginalPrice
        "onBindViewHolder: $originalSpecialPrice"
        updatePrice(binding, item)
        // When showUpgradeTitle is false, title2 keeps whatever visibility the layout or an
        // earlier bind of this recycled view gave it.
        if (showUpgradeTitle) {
            val upgradeTitle = getUpgradeTitle(item,items)
            if (!upgradeTitle.isNullOrEmpty()) {
                binding.title2.visibility= View.VISIBLE
                binding.title2.text = upgradeTitle
            } else {
                binding.title2.visibility= View.GONE
            }
        }
    }

    /**
     * Picks the subtitle by bundle type. For bundle_group it uses the first option with isSelected
     * == 1 across the item's own configurable options. For bundle it uses the option whose id
     * equals sel1Value inside the parent product. Any other type, or no match, gives an empty
     * string, which hides title2.
     */
    fun getUpgradeTitle(
        upgradeItem: ProductDbDto,
        items: List<ProductDbDto>,
    ): String {
        return when (upgradeItem.bundleTypeIdForUpgrade) {
            "bundle_group" -> {
                upgradeItem.getConfigurableProductOptions()
                    .asSequence()
                    .mapNotNull { config -> config.options.firstOrNull { it.isSelected == 1 }?.title }
                    .firstOrNull()
                    .orEmpty()
            }

            "bundle" -> {
                val parentId = upgradeItem.parentIdUpgrade
                val optionId = upgradeItem.sel1Value
                // The parent must be in this adapter's list; for example, parentIdUpgrade 5 needs
                // an item with id 5, otherwise the title is empty.
                val parentItem = items.firstOrNull { it.id == parentId }
                parentItem?.configurableProductOptions
                    ?.firstNotNullOfOrNull { config ->
                        config.options.firstOrNull { it.id == optionId }
                    }?.title.orEmpty()
            }

            else -> ""
        }
    }

    override fun getItemCount(): Int = items.size

    private fun updateSelectionState(binding: ProductItemBinding, isSelected: Boolean) {
        if (isSelected) {
            binding.checkButton.setImageResource(R.drawable.upgrade_radio_button)
            binding.upgradeContainer.setBackgroundResource(R.drawable.orange_selected_upgrade)
        } else {
            binding.checkButton.setImageResource(R.drawable.new_unselect_upgrade)
            binding.upgradeContainer.setBackgroundResource(R.drawable.orange_unselected_upgrade)
        }
    }

    private fun updatePrice(binding: ProductItemBinding, item: ProductDbDto) {
        // A discount shows only when specialPrice is above zero and below originalPrice. For
        // example, special 8 with original 10 shows 8 as the new price and 10 as the old one,
        // while special 0 or 12 shows only 10.
        if (item.specialPrice > 0 && item.specialPrice < item.originalPrice) {
            binding.oldPrice.visibility = View.VISIBLE
            val formatPriceFloat = CartSpanUtils.formatPriceFloat(item.specialPrice)
            "updatePrice: if   $formatPriceFloat"
            binding.newPrice.text =
                TextUtils.concat(CartSpanUtils.formatPriceFloat(item.specialPrice) , " " , CurrencyFormatter.buildCurrencySpan())
            binding.oldPrice.text =
                TextUtils.concat(CartSpanUtils.formatPriceFloat(item.originalPrice) , " " , CurrencyFormatter.buildCurrencySpan())
        } else {
            val formatPriceFloat = CartSpanUtils.formatPriceFloat(item.specialPrice)
            "updatePrice: $formatPriceFloat"
            binding.oldPrice.visibility = View.GONE
            binding.newPrice.text =
                TextUtils .concat(CartSpanUtils.formatPriceFloat(item.originalPrice) , " " , CurrencyFormatter.buildCurrencySpan())
        }
    }

    /**
     * The image value serves as both the name and the URL, and the placeholder drawable is also
     * used on error.
     */
    private fun loadImage(item: ProductDbDto, view: AppCompatImageView) {
        GlideWrapper.ImageLoadOptions()
            .setView(view)
            .setImageName(item.image)
            .setUrl(item.image)
            .setError(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setPlaceholder(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setUseCache(true)
            .setHeight(1)
            .into(view)
    }

    private fun loadRibbon(item: ProductDbDto, view: AppCompatImageView) {
        // Only the first ribbon is used. An empty ribbon list hides the view, and a null src is
        // passed on as an empty string.
        val ribbon = item.ribbonUrl.firstOrNull()
        if (ribbon != null) {
            view.visibility = View.VISIBLE
            GlideWrapper.ImageLoadOptions()
                .setView(view)
                .setImageName(ribbon.src ?: "")
                .setUrl(ribbon.src ?: "")
                .setError(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_promo_ribbon))
                .setPlaceholder(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_promo_ribbon))
                .setUseCache(true)
                .setHeight(1)
                .into(view)
        } else {
            view.visibility = View.GONE
        }
    }

    private fun handleItemClick(
        adapter: ProductUpgradeAdapter,
        position: Int,
        item: ProductDbDto,
        view: View
    ) {
        // Clicking the row that is already selected does nothing, so onSelect fires only on a
        // change. Both the old and new rows are notified so that each rebinds with the right look.
        if (adapter.selectedPosition != position) {
            val previousPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.notifyItemChanged(previousPosition)
            adapter.notifyItemChanged(position)
            adapter.onSelect.invoke(item)
        }
    }
}
