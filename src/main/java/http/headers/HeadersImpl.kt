/*
 * A header set backed by a case-insensitive map. The constructor copies each value list, so later
 * changes to the caller's lists do not show through. entries and names are wrapped read-only.
 * Equality compares the case-insensitivity flag and the entries with any ReadOnlyHeaders.
 */
package http.headers

import io.ktor.util.CaseInsensitiveMap
import java.util.Collections

/**
 * A case-insensitive Headers implementation
 */
internal open class HeadersImpl(
    values: Map<String, List<String>>,
) : ReadOnlyHeaders {

    protected val data = CaseInsensitiveMap<List<String>>().apply {
        for ((name, values) in values) {
            this[name] = List(values.size) { values[it] }
        }
    }

    override fun caseInsensitive() = true

    override fun entries(): Set<Map.Entry<String, List<String>>> = Collections.unmodifiableSet(data.entries)

    /**
     * Returns only the first value for the name, or null when the name is absent or its list is
     * empty.
     */
    override fun get(name: String): String? = data[name]?.firstOrNull()

    override fun forEach(body: (String, List<String>) -> Unit) {
        data.forEach { body( it.key, it.value) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadOnlyHeaders) return false
        if (caseInsensitive() != other.caseInsensitive()) return false
        return entries() == other.entries()
    }

    override fun hashCode(): Int {
        return entries().hashCode() + 31 * 31 * caseInsensitive().hashCode()
    }

    override fun isEmpty(): Boolean = data.isEmpty()
    override fun names(): Set<String> = Collections.unmodifiableSet(data.keys)
}
