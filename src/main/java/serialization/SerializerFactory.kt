/*
 * Builds a serializer from the serializers of its type arguments. One variant always returns null,
 * and the other always throws NullPointerException.
 */
package serialization

import kotlinx.serialization.KSerializer

/**
 *  Serializer factory
 */
abstract class SerializerFactory {
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class NullSerializerFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? = null
        // Every NullSerializerFactory equals every other one and shares one hash code, since none
        // holds state.
        override fun equals(other: Any?): Boolean = other is NullSerializerFactory
        override fun hashCode(): Int {
            return NullSerializerFactory::class.hashCode()
        }
    }

    class UnsupportedSerializerFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            throw NullPointerException()
        }
    }
}
