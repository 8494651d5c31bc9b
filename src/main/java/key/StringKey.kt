/*
 * Koin qualifier wrapping a plain string, which it also prints unchanged.
 */
package key

import org.koin.core.qualifier.Qualifier

data class StringKey(override val value: String) : Qualifier {
    override fun toString() = value
}
