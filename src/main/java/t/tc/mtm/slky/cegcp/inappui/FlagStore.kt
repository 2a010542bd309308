/*
 * Accumulates bit flags per name and returns true when none of the given bits were already set.
 */
package t.tc.mtm.slky.cegcp.inappui

open class FlagStore {

    internal val flags: MutableMap<String, Int> = HashMap()

    open fun addFlags(name: String, flag: Int): Boolean {
        val oldFlag = flags[name] ?: 0
        val newFlag = oldFlag or flag
        val shouldSchedule = (oldFlag and flag) == 0
        flags[name] = newFlag
        return shouldSchedule
    }
}
