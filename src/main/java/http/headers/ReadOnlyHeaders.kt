/*
 * A read-only header view. get gives one value per name, while forEach by default walks entries()
 * and passes each name with its full value list.
 */
package http.headers

interface ReadOnlyHeaders {
    operator fun get(name: String): String?

    fun forEach(body: (String, List<String>) -> Unit) {
        for ((key, value) in entries()) {
            body(key, value)
        }
    }

    /**
     * Indicates whether names in the map are case-insensitive.
     */
    fun caseInsensitive(): Boolean

    fun entries(): Set<Map.Entry<String, List<String>>>
    fun isEmpty(): Boolean
    fun names(): Set<String>
}
