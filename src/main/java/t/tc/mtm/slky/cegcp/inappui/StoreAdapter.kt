/*
 * RecyclerView adapter that lists stores from its own list. Each row shows the Arabic or English
 * name, chosen by isArabic, and a formatted distance when one is known. Selected stores get a
 * medium font, a trailing selected icon and a different pin. Tapping a row flips that Store's
 * isSelected and reports the store and its position to the listener.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.core.content.res.ResourcesCompat

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.App
import app.shared.StoreMapController
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.hardees.uae.R
import com.sydevan.me.data.model.Store

class StoreAdapter(
    private val isArabic: Boolean,
    private val listener: PickupStoreAdapter.OnStoreActionListener
) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
    private val stores = ArrayList<Store>()

    /**
     * Copies the given stores into the adapter's own list; the rows shown change only when the
     * adapter is refreshed.
     */
    fun replaceStores(storeListtemp: List<Store>) {
        stores.clear()
        stores.addAll(storeListtemp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = ItemStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(view)
    }

    override fun getItemCount(): Int = stores.size

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val binding = holder.binding
        val store = stores[position]

        binding.tvStoreName.text = if (isArabic) store.nameAr else store.nameEn

        // Only set when a distance exists; any fraction is dropped by toLong before formatDistance
        // builds the text from the km and meter labels.
        store.distance?.let { distanceInMeters ->
            binding.tvDistance.text = StoreMapController.formatDistance(distanceInMeters.toLong(), ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.s_km), ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.s_meter))
        }

        // Both branches set font, compound drawable and pin, so a recycled row never keeps the
        // look of the row it showed before.
        if (store.isSelected) {
            // Set font to rubik_medium
            val typeface: Typeface =
                ResourcesCompat.getFont(binding.tvStoreName.context, com.solmeno.R.font.rubik_medium)!!
            binding.tvStoreName.typeface = typeface
            binding.tvDistance.typeface = typeface

            // Set the right drawable and update image button
            binding.tvStoreName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_map_selected_green,
                0
            )
            binding.ivStorePin.setImageResource(R.drawable.ic_map_store_enable)
        } else {
            // Set font to rubik_regular
            val typeface: Typeface = ResourcesCompat.getFont(binding.tvStoreName.context, R.font.rubik_regular)!!
            binding.tvStoreName.typeface = typeface
            binding.tvDistance.typeface = typeface

            // Remove the drawable and reset image button
            binding.tvStoreName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.ivStorePin.setImageResource(R.drawable.ic_selected_store_pin)
        }

        binding.storeContainer.setOnClickListener {
            // Mutates the Store object itself and passes the position captured at bind time; this
            // row is not rebound here.
            store.isSelected = !store.isSelected
            listener.onStoreAction(store, position)
        }
    }

    inner class StoreViewHolder(val binding: ItemStoreBinding) : RecyclerView.ViewHolder(binding.root)
}
