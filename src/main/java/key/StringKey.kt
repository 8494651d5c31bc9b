package key

import org.koin.core.qualifier.Qualifier as Key

/**
 * toString gives the bare value, while TypedKey wraps its value in "q:'...'".
 */
data class StringKey(override val value: String) : Key {
    override fun toString() = value
}
