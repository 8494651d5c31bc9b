/*
 * Koin qualifier for a class whose equality and hash use only the string from getClassName, so two
 * classes giving the same name are equal keys.
 */
package key

import app.names.getClassName
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class TypedKey(
    internal val kClass: KClass<*>
) : Qualifier {
    override val value = kClass.getClassName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class.
        if (javaClass != other?.javaClass) return false
        other as TypedKey
        if (value != other.value) return false
        return true
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = "q:'$value'"
}
