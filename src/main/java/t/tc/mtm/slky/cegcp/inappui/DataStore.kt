/*
 * Declares key-based queries that return a lookup result, a duration, a count or a flag, plus a
 * check against a major and minor version.
 */
package t.tc.mtm.slky.cegcp.inappui

interface DataStore {
    fun lookup(key: String, mode: String): LookupResult
    fun supports(major: Int, minor: Int): Boolean

    fun getDuration(key: String, unit: String, unit1: String): Long

    fun getCount(key: String, unit: String): Int
    fun hasAny(key: String, leverKeys: Set<Pair<String, String>>): Boolean

    fun isEnabled(key: String, unit: String): Boolean

    fun contains(key: String, unit: String): Boolean
}
