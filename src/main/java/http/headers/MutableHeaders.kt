/*
 * Declares a mutable header store: reading by name or entries, appending values, and clearing.
 */
package http.headers

interface MutableHeaders {
    fun getAll(name: String): List<String>?
    fun append(name: String, value: String)
    fun appendAll(name: String, values: Iterable<String>)
    fun clear()

    fun entries(): Set<Map.Entry<String, List<String>>>
    fun isEmpty(): Boolean
    fun names(): Set<String>
}
