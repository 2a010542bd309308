/*
 * Reads order documents from a Firestore collection named after the brand and keyed by order id.
 * It offers a one-shot suspend read converted to an access-token response, and a live snapshot
 * listener that posts converted tracking data to trackingData. Only one listener registration is
 * held at a time. A listen error, a null conversion or a parse failure posts an empty
 * OrderTrackingDataResponse.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.shared.Logger
import com.app.ridertrackinglibrary.entity.response.AlmpAccessTokenResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OrderTrackingRepository(private val firestore: FirebaseFirestore) {
    val trackingData = SingleEventLiveData<OrderTrackingDataResponse>()
    private var listenerRegistration: ListenerRegistration? = null

    private val tag = OrderTrackingRepository::class.java.simpleName

    suspend fun fetchAccessToken(brandName: String, orderId: String): AlmpAccessTokenResponse? {
        // Bridges the Task callbacks to the coroutine. A missing document yields null, and a
        // failed read throws the Firestore exception to the caller.
        return suspendCancellableCoroutine { continuation ->
            firestore
                .collection(brandName)
                .document(orderId)
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot.exists()) {
                        continuation.resume(parseAccessToken(snapshot))
                    } else {
                        continuation.resume(null)
                    }
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }

    fun listenToOrder(brandName: String, orderId: String) {
        val docRef = firestore.collection(brandName).document(orderId)
        // The old registration is removed first, so a previous order's updates are not posted
        // after switching orders.
        listenerRegistration?.remove()
        listenerRegistration = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                resetTracking()
                Logger.error(tag, "Listen failed.",e)
                return@addSnapshotListener
            }
            try {
                // Round-trips the document map through JSON so Gson can fill the response class. A
                // null snapshot serializes to "null", which parses back to null and triggers a
                // reset.
                val json = Gson().toJson(snapshot?.data)
                Logger.debug(tag, "Raw Doc Library: $json")
                val tracking = Gson().fromJson(
                    json,
                    OrderTrackingDataResponse::class.java
                )
                Logger.debug(tag, "Final Doc Library: $tracking")

                if (tracking != null) {
                    trackingData.postValue(tracking)
                } else {
                    resetTracking()
                }
            } catch (e: Exception) {
                resetTracking()
                Logger.logException(tag, "Exp: $e")
            }
        }
    }

    fun stopListening() {
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    fun resetTracking() {
        // Posts an empty response instead of keeping the last value, so observers receive a
        // cleared state as a new event.
        trackingData.postValue(OrderTrackingDataResponse())
    }

    private fun parseAccessToken(snapshot: DocumentSnapshot): AlmpAccessTokenResponse? {
        return try {
            val json = Gson().toJson(snapshot.data)
            val tracking = Gson().fromJson(
                json,
                AlmpAccessTokenResponse::class.java
            )

            tracking
        } catch (exp: Exception) {
            null
        }
    }
}
