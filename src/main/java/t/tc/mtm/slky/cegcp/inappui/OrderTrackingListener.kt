/*
 * Follows one Firestore document in real time and publishes its contents as
 * OrderTrackingDataResponse through a LiveData. listenToOrder drops any earlier registration and
 * then listens to the document for the given brand and order. Each snapshot goes through
 * handleSnapshot, which converts the document's map with Gson and sets the result on the shared
 * MutableData. Errors, missing data and failed conversion post nothing, so observers keep the last
 * good value. stopListening ends updates.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.LiveData

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse

class OrderTrackingListener {
    private val liveData: MutableData<OrderTrackingDataResponse> = MutableData()
    private val tag = OrderTrackingListener::class.simpleName
    private var listenerRegistration: ListenerRegistration? = null

    // Deserialize Firestore data to OrderTrackingDataResponse
    fun deserialize(data: Map<String, Any>): OrderTrackingDataResponse? {
        // Gson turns the map into a JSON tree and then into the response type; any exception, such
        // as a type mismatch, yields null instead of propagating.
        return try {
            val gson = Gson()
            val json = gson.toJsonTree(data)
            gson.fromJson(json, OrderTrackingDataResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getTrackingData(): LiveData<OrderTrackingDataResponse> = liveData

    // Handle snapshot listener events
    fun handleSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        // Listener errors return before the snapshot is read. A null snapshot, or one whose
        // document does not exist and so has null data, also leaves the value unchanged.
        if (e != null) {
            return
        }

        val orderTrackingData = snapshot?.data?.let { deserialize(it) }
        if (orderTrackingData != null) {
            liveData.setValue(orderTrackingData)
        }
    }

    // Start listening to the document for real-time updates
    fun listenToOrder(firebaseFirestore: FirebaseFirestore, brandName: String, orderId: String) {
        stopListening() // Ensure no previous listener is active

        // The path is collection brandName, document orderId; each change to that document
        // re-enters handleSnapshot.
        val docRef = firebaseFirestore.collection(brandName).document(orderId)
        listenerRegistration = docRef.addSnapshotListener { snapshot, e ->
            handleSnapshot(snapshot, e)
        }
    }

    // Stop listening to Firestore updates
    fun stopListening() {
        listenerRegistration?.remove()
        // Clearing the reference means later calls find nothing to remove.
        listenerRegistration = null
    }
}
