package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.api.ApiClient
import com.sydevan.me.data.model.geocoder.GeoCoderAddress
import retrofit2.Call

class GeoCoderClient(private val dataManager: AdpDataManager) {

    /**
     * Returns null when no ApiClient is held. The geocoding call takes the position as
     * "latitude,longitude"; the country is not sent.
     */
    fun geocodeAddress(country:String, language: String, apiKey: String, latitude: String, longitude: String): Call<GeoCoderAddress>? {
        val apiClient: ApiClient? = dataManager.apiProvider.mapsApiClient
        return apiClient?.getAddressFromLatLng(
            "$latitude,$longitude",
            apiKey,
            language)
    }


}
