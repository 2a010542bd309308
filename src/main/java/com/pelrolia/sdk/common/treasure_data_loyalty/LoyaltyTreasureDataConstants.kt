package com.pelrolia.sdk.common.treasure_data_loyalty

/**
 * Where the loyalty analytics go: Treasure Data's key and endpoint (none here: the client is a
 * stand-in) and the database and table of the loyalty events.
 */
object LoyaltyTreasureDataConstants {
    object LoyaltyTreasureDataConfig {
        const val API_KEY = ""
        const val API_END_POINT = ""
        const val DATABASE_NAME = "loyalty"
        const val TABLE_NAME = "loyalty_events"
    }
}
