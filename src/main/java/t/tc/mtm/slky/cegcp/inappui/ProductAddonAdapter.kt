/*
 * RecyclerView adapter that lists optional add-on products. It treats items[0] as a hidden default
 * choice and shows one row for each later item. Row position p binds items[p + 1], and
 * selectedPosition stores the chosen index in items, so 0 means the default is chosen. Binding
 * fills the text, price, image and ribbon, may preselect a row once from selectedId, and styles
 * the chosen row. A click switches the choice or reverts to the default, rewrites the selected
 * flags on the shared ProductLinks objects through selectLink, and reports the choice through
 * onSelect. getSelectedLinksById reads those flags back later.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.util.CartSpanUtils
import com.sydevan.me.util.CurrencyFormatter
import com.sydevan.me.util.GlideWrapper
import app.shared.AppResources
import com.hardees.uae.R
import com.sydevan.me.data.model.ProductLinks

class ProductAddonAdapter(
    private  var items: List<ProductLinks?>,
    private val selectedId: String?,
    private val onSelect: (ProductLinks?) -> Unit
) : RecyclerView.Adapter<ProductAddonAdapter.AddonViewHolder>() {


    /**
     * This is an index into items, not an adapter position, so subtract one before passing it to
     * notifyItemChanged.
     */
    var selectedPosition = 0 // Track selected position

    /**
     * Becomes true after the first preselection or any click, so later rebinds never replace the
     * user's choice with one taken from selectedId.
     */
    private var preselectionDone = false

    inner class AddonViewHolder(
        val binding: ProductItemBinding2
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonViewHolder {
        val binding =
                ProductItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddonViewHolder, position: Int) {
        // Skips the default item, so position 0 shows items[1] and position 2 shows items[3].
        val actualPosition = position + 1
        val currentItem = items[actualPosition]
        holder.binding.title.text = currentItem?.title
        holder.binding.price.text = currentItem?.price.toString()
        bindPrice(holder.binding, currentItem as ProductLinks)
        loadImage(currentItem, holder.binding.imgAddon)
        loadRibbon(currentItem, holder.binding.rebbonImage)
        // Preselection happens once during binding: while the default is still selected, the first
        // bound row whose id is one of the ids in selectedId becomes selected.
        if (!preselectionDone && selectedId != null && selectedId!!.split(Regex("\\D+")).contains(currentItem.id.toString()) && selectedPosition == 0) {
            // For example, a selectedId of "12,34" splits into 12 and 34, so a row with id 34 is
            // chosen while only the default is selected.
            preselectionDone = true
            // Preselection only sets the flags and the style applied below; onSelect is not called
            // here.
            selectedPosition = actualPosition
            selectLink(items[actualPosition]!!)
        }

        // Apply selection style
        if (actualPosition == selectedPosition) {
            holder.binding.selectionIcon.setImageResource(R.drawable.selected_upgrade)
            holder.binding.background.setBackgroundResource(R.drawable.yellow_selected_upgrade_addon)
        } else {
            holder.binding.selectionIcon.setImageResource(R.drawable.unselect_upgrade)
            holder.binding.background.setBackgroundResource(R.drawable.bg_addon_unselect_view)
        }

        holder.binding.root.setOnClickListener {
            preselectionDone = true
            // Deselect previously selected
            val previousPosition = selectedPosition
            if (previousPosition == actualPosition) {
                // If clicking on the already selected item, revert to the default item
                selectedPosition = 0
                // previousPosition - 1 turns the items index back into an adapter position. Here
                // that is the clicked row itself, so this one notify restyles it.
                if (previousPosition > 0) notifyItemChanged(previousPosition - 1)
                selectLink(items[0]!!)
                onSelect(items[0]!!)
            } else {
                // Select new item
                selectedPosition = actualPosition
                if (previousPosition > 0) notifyItemChanged(previousPosition - 1)
                // Restyles the newly chosen row. The old row was refreshed just above unless it
                // was the hidden default.
                notifyItemChanged(position)

                // Update selection state
                selectLink(currentItem)
                onSelect(currentItem)
            }
        }
    }

    private fun bindPrice(
        holder: ProductItemBinding2,
        currentItem: ProductLinks
    ) {
        // Only a positive price is shown; a zero or negative price hides the price view.
        if (currentItem.price > 0) {
            holder.price.visibility = View.VISIBLE

            holder.price.text = TextUtils.concat(
                CartSpanUtils.formatPriceFloat(
                    currentItem.price
                ), " ",
                CurrencyFormatter.buildCurrencySpan()
            )
        } else {
            holder.price.visibility = View.GONE
        }
    }

    private fun selectLink(
        currentItem: ProductLinks
    ) {
        // Clears every item, including the default, so that afterwards exactly one item has
        // selected and selectionQty set to 1.
        items.forEach {

            it?.selected = 0
            it?.selectionQty = 0
        }

        currentItem.selected = 1
        currentItem.selectionQty = 1

    }

    override fun getItemCount(): Int {
        // Returns one less than items.size because the default item has no row. An empty list
        // gives 0 rather than -1, and a list holding only the default also gives 0.
        return if (items.isNotEmpty()) items.size - 1 else 0
    }

    private fun loadImage(
        currentItem: ProductLinks,
        productImage: androidx.appcompat.widget.AppCompatImageView
    ) {
        GlideWrapper.ImageLoadOptions()
            .setView(productImage)
            .setImageName(currentItem.image)
            .setUrl(currentItem.image)
            .setError(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setPlaceholder(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
            .setUseCache(true)
            .setHeight(1)
            .into(productImage)
    }
    private fun loadRibbon(
        currentItem: ProductLinks,
        ribbonImage: androidx.appcompat.widget.AppCompatImageView
    ) {
        // Only the first ribbon is shown. With no ribbon the view is hidden, so a recycled row
        // does not keep an old ribbon.
        currentItem.ribbonUrl.firstOrNull()?.let { ribbon ->
            ribbonImage.visibility = View.VISIBLE
            GlideWrapper.ImageLoadOptions()
                .setView(ribbonImage)
                .setImageName(ribbon.src ?: "")
                .setUrl(ribbon.src ?: "")
                .setError(AppResources.getInstance(App.getAppContext()).getDrawable( R.drawable.ic_promo_ribbon))
                .setPlaceholder(AppResources.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_promo_ribbon))
                .setUseCache(true)
                .setHeight(1)
                .into(ribbonImage)
        } ?: run {
            ribbonImage.visibility = View.GONE
        }
    }
    /**
     * Maps every non-null id to its link. It returns null when the list is empty or when no
     * selected item has a defaultValue other than 1, so choosing the default yields null.
     */
    fun getSelectedLinksById(): HashMap<Int, ProductLinks?>? {
        val linksMap = HashMap<Int, ProductLinks?>()
        var selected = false
        if (items.isNotEmpty()) {
            for (link in items) {
                val key = link?.id
                // When ids repeat, the first link with that id is kept.
                if (key != null && !linksMap.containsKey(key)) {
                    linksMap[key] = link
                }
                if (link?.selected == 1 && link?.defaultValue != 1) {
                    selected = true
                }
            }
        }
        return if (selected) linksMap else null
    }
}
