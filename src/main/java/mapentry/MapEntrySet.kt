/*
 * Entry-set base whose final contains and remove forward to abstract containsEntry and
 * removeEntry, which subclasses must implement.
 */
package mapentry

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override operator fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    /**
     * Accepts star-projected entries, so implementations must cope with keys and values of any
     * type.
     */
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
