/*
 * An access-ordered map that loads missing keys through loader and drops the least recently used
 * entry once size exceeds maxSize. A maxSize of 0 skips caching entirely.
 */
package http.headers

internal class LruCache<K, V>(
    private val loader: (K) -> V,
    private val maxSize: Int
) : LinkedHashMap<K, V>(10, 0.75f, true) {

    private val onEvict: (V) -> Unit = { }

    override fun get(key: K): V {
        if (maxSize == 0) {
            return loader(key)
        }

        return synchronized(this) {
            // A stored null value counts as missing and is loaded again.
            super.get(key) ?: loader(key).also { put(key, it) }
        }
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        return (size > maxSize).also { evict ->
            if (evict) {
                onEvict(eldest.value)
            }
        }
    }
}
