package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.api.ApiClient
import com.sydevan.me.data.model.geocoder.GeoCoderAddress

class GeoCoderClient(private val dataManager: AdpDataManager) {

    /**
     * Returns null when no ApiClient is held. Longitude is passed before latitude, unlike this
     * method's parameter order.
     */
    fun geocodeAddress(country:String, language: String, apiKey: String, latitude: String, longitude: String): ApiCall<GeoCoderAddress>? {
        val apiClient: ApiClient? = dataManager.apiClientHolder.client
        return apiClient?.getAddressFromLatLng(
            longitude,
            latitude,
            country,
            language,
            apiKey)
    }


}
