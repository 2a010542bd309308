/*
 * Defines an abstract typed lookup by Key whose equality, hash and string form come from a private
 * map. The Empty singleton answers null for every key.
 */
package t.tc.mtm.slky.cegcp.inappui

abstract class CreationExtras internal constructor() {

    private val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    fun getExtras(): Map<Key<*>, Any?> {
        return extras
    }

    abstract operator fun <T> get(key: Key<T>): T?

    override fun equals(other: Any?): Boolean {
        // Equality ignores the subclass, so Empty equals any other instance whose map is also
        // empty.
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    interface Key<T>

    object Empty : CreationExtras() {

        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }

    companion object

}
