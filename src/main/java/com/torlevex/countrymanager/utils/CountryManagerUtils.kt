/*
 * Holds stateless helpers around the country list: Gson parsing of one country or a list, matching
 * countries against user profiles by name, building a flag image path and cutting a leading folder
 * off a file name. Each parse call creates its own Gson instance.
 */
package com.torlevex.countrymanager.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData

object CountryManagerUtils {

     /**
      * The TypeToken keeps the generic element type, so Gson builds CountriesData objects rather
      * than plain maps.
      */
     fun parseCountryList(countrySpecificListJson: String): List<CountriesData>{
        val gson = Gson()
        val countryListType = object : TypeToken<List<CountriesData?>?>() {}.type

        return gson.fromJson(countrySpecificListJson, countryListType)
    }

     fun parseCountry(countrySpecificListJson: String): CountriesData{
        val gson = Gson()
        return gson.fromJson(
            countrySpecificListJson,
            CountriesData::class.java
        )
    }

     /**
      * Returns the first country, in list order, whose country matches no profile's countryName.
      * It returns null when every country matches or when profileList is null.
      */
     fun findFirstCountryNotInProfiles(
        countryList: List<CountriesData>,
        profileList: List<ProfileData?>?
    ): CountriesData? {
        if (profileList != null) {
            val tempCountryList: MutableList<CountriesData> = ArrayList(countryList)

          countryList.forEach { outerItem ->
              for (innerItem in profileList) {
                  // This comparison is case-sensitive, unlike the one in findProfileByCountry, and
                  // a null country matches a profile whose countryName is also null.
                  if (outerItem.country.equals(innerItem?.countryName)) {
                      tempCountryList.remove(outerItem)
                      break
                  }
              }
            }

            if (tempCountryList.isNotEmpty()) {
                return tempCountryList[0]
            }
        }
        return null
    }

     fun findProfileByCountry(profileList: List<ProfileData?>?, country: String?): ProfileData? {
        if (profileList != null) {
            for (i in profileList.indices) {
                // The match ignores case and the first match wins, so "india" finds a profile
                // named "India". A null country matches a profile with a null name.
                if (profileList[i]?.countryName.equals(country, true)) {
                    return profileList[i]
                }
            }
        }
        return null
    }

     /**
      * With base "flags" or "flags/" and code "IN", this returns "flags/icon_countryflag_in.png".
      * A null base or code shows up as the text null.
      */
     fun buildFlagIconPath(flagBaseUrl: String?, defaultCCode: String?): String {
        return if ((flagBaseUrl ?: "").endsWith("/")) {
            flagBaseUrl + "icon_countryflag_" +
                    defaultCCode?.lowercase() + ".png"
        } else {
            flagBaseUrl + "/icon_countryflag_" +
                    defaultCCode?.lowercase() + ".png"
        }
    }

     /**
      * Only the text up to and including the first slash is removed, so "a/b/c.png" becomes
      * "b/c.png". An empty name comes back unchanged.
      */
     fun stripDirectory(fileName: String): String {
        var filename = fileName
        if (!TextUtils.isEmpty(filename)) {
            val startIndex = if (filename.contains("/")) {
                filename.indexOf("/") + 1
            } else {
                0
            }
            filename = filename.substring(startIndex)
        }

        return filename
    }
}
