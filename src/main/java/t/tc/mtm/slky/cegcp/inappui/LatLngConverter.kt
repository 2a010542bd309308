/*
 * Converts coordinates both ways between the Google Maps LatLng type and the other LatLng type,
 * one point or a whole list at a time, by copying latitude and longitude. Every function is
 * @JvmStatic, so Java callers can call it on the object directly.
 */
package t.tc.mtm.slky.cegcp.inappui

object LatLngConverter {
    @JvmStatic
     fun toAppLatLng(latLng: com.google.android.gms.maps.model.LatLng): com.sydevan.gms.map.LatLng  {
        return com.sydevan.gms.map.LatLng(latLng.latitude, latLng.longitude)
    }

    @JvmStatic
     fun toAppLatLngList(latLng: List<com.google.android.gms.maps.model.LatLng>): List<com.sydevan.gms.map.LatLng>  {
        // Builds a new list in input order, so an empty input gives an empty list.
        val lst=ArrayList<com.sydevan.gms.map.LatLng>()
        latLng.forEach {
            lst.add(toAppLatLng(it))
        }
        return lst
    }

    @JvmStatic
    fun toGoogleLatLngList(latLngList: List<com.sydevan.gms.map.LatLng>): List<com.google.android.gms.maps.model.LatLng> {
        return latLngList.map { latLng ->
            com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)
        }
    }

    @JvmStatic
     fun toGoogleLatLng(latLng: com.sydevan.gms.map.LatLng): com.google.android.gms.maps.model.LatLng {
        return com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)
    }
}
