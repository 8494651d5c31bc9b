/*
 * Holds a read-only Map in a volatile field, so each lookup sees the last assigned map without
 * locking.
 */
package cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class MapCache<K : Any, V> {
    @Volatile
    private var current: Map<K, V> = emptyMap()

    operator fun get(key: K): V? = current[key]

    companion object {
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            MapCache::class.java,
            Map::class.java,
            "current",
        )
    }
}
