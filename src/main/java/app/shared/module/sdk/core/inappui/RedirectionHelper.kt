package app.shared.module.sdk.core.inappui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.ridertrackinglibrary.entity.RedirectionScreenType

/**
 * How the rider-tracking screens hand the user back to the app: each request (the order, the
 * screen to open, the rating given) is posted for the app to observe and act on.
 */
object RedirectionHelper {

    data class Redirection(val orderId: String, val screenType: RedirectionScreenType, val rating: Float)

    private val redirectionEvents = MutableLiveData<Redirection>()

    val redirections: LiveData<Redirection>
        get() = redirectionEvents

    fun openScreen(orderId: String, screenType: RedirectionScreenType, rating: Float = 0f) {
        redirectionEvents.postValue(Redirection(orderId, screenType, rating))
    }
}
