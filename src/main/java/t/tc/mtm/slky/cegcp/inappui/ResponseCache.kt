package t.tc.mtm.slky.cegcp.inappui

/**
 * Personalised answers kept for the running process, by URL, the hash of the request sent and the
 * signed-in user's auth header (the server answers each user from their own orders).
 */
object ResponseCache {
    private val entries = HashMap<String, String>()

    @Synchronized
    fun getCachedData(url: String, hashKey: String): String? = entries["$url#$hashKey#${AppSession2.getAuthToken()}"]

    @Synchronized
    fun storeEntry(url: String, hashKey: String, response: String) {
        entries["$url#$hashKey#${AppSession2.getAuthToken()}"] = response
    }
}
