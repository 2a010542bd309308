/*
 * Keeps live Firestore snapshot listeners on order documents and turns each snapshot into an
 * OrderTrackingDataResponse for a callback. Each document is read from the collection named by the
 * brand, with the order id as its document id. Registrations sit in a map keyed by the order id
 * joined to the brand name, and removeListener expects that joined key.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.shared.Logger
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson

class OrderTrackingListener2(private val firestore: FirebaseFirestore) {
    private val listeners = mutableMapOf<String, ListenerRegistration>()
    private val TAG = OrderTrackingListener2::class.java.simpleName

    fun listenForOrder(orderId: String, brandName:String, onDataChange: (OrderTrackingDataResponse?) -> Unit) {
        // Remove any existing listener for this order and brand to avoid duplicates
        removeListener(orderId+brandName)

        val listener = firestore.collection(brandName).document(orderId)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Logger.error(TAG, "Listen failed.",e)
                    // Errors and missing documents both reach the callback as null.
                    onDataChange(null)
                    return@addSnapshotListener
                }

                if (snapshot != null && snapshot.exists()) {
                    val gson=Gson()
                    // Round-trips the snapshot map through JSON with Gson to map it onto the
                    // response class.
                    val orderTrackingDataResponse = gson.fromJson(gson.toJson(snapshot.data), OrderTrackingDataResponse::class.java)
                    Logger.debug(TAG,"Final Doc: ${orderTrackingDataResponse}")
                    onDataChange(orderTrackingDataResponse)
                } else {
                    Logger.debug(TAG,"Final Doc: null")
                    onDataChange(null)
                }
            }
        listeners[orderId+brandName] = listener
    }

    fun removeListener(orderId: String) {
        listeners[orderId]?.remove()
        listeners.remove(orderId)
    }

    fun removeAllListeners() {
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }
}
