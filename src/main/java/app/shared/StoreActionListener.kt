package app.shared

import com.sydevan.me.data.model.Store

/**
 * What the store map's store cards (StoreListAdapter) report to their screen: how the store was
 * chosen ("swipe"), the store chosen, and a tap on a card's directions action.
 */
interface StoreActionListener {
    fun onMapEvent(mode: String)

    fun onStoreClicked(store: Store, position: Int)

    fun onDirectionsClicked(store: Store)
}
