/*
 * Holds the fixed settings passed to the tracking SDK, plus an event table name built from the
 * stored country.
 */
package com.sydevan.me.util.treasure_data

import com.sydevan.me.data.preference.PrefManager

interface TreasureDataConfig {
    companion object {
        /**
         * This is read once, when the companion is first accessed, so a later change of country
         * does not alter eventTableName.
         */
        private val country: String  =  PrefManager.getInstance().countryName.lowercase()
        val apiKey = "YOUR_TREASURE_DATA_API_KEY"
        val sourceName = "src_app_prod_global"
        val eventTableName = "mobile_app_event_${normalizeCountry(country)}_hrd"
        val endpointUrl = "https://eu01.records.in.treasuredata.com"



        /**
         * Maps "qat" to "qtr", so a stored country of "QAT" gives the table
         * "mobile_app_event_qtr_hrd". Other values pass through lowercased.
         */
        private fun normalizeCountry(country: String) = when {
            country.equals("qat", true) -> "qtr"
            else -> country
        }
    }
}
