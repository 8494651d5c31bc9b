/*
 * A provider function that ignores its type arguments and always returns its serializer field,
 * which is null.
 */
package serialization

import kotlinx.serialization.KSerializer

class NullSerializerProvider : (List<KSerializer<Any>>) -> KSerializer<Any>? {
    val serializer: KSerializer<Any>? = null

    override fun invoke(typeArguments: List<KSerializer<Any>>): KSerializer<Any>? {
        return serializer
    }
}
