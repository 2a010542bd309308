package t.tc.mtm.slky.cegcp.inappui

/**
 * Personalised answers kept for the running process, by URL and the hash of the request sent.
 */
object ResponseCache {
    private val entries = HashMap<String, String>()

    @Synchronized
    fun getCachedData(url: String, hashKey: String): String? = entries["$url#$hashKey"]

    @Synchronized
    fun storeEntry(url: String, hashKey: String, response: String) {
        entries["$url#$hashKey"] = response
    }
}
