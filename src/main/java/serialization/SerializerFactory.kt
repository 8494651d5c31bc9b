package serialization

/**
 *  Serializer factory
 */
abstract class SerializerFactory {
    /**
     * Returns a serializer built from the given type-argument serializers, or null when the
     * factory has none.
     */
    abstract fun createSerializer(typeArgumentsSerializers: List<aa.b_2<*>>): aa.b_2<*>?

    class NullSerializerFactory : SerializerFactory() {
        // The type arguments are ignored; the result is always null.
        override fun createSerializer(typeArgumentsSerializers: List<aa.b_2<*>>): aa.b_2<*>? = null
        // Any two instances compare equal, since the class holds no state.
        override fun equals(other: Any?): Boolean = other is NullSerializerFactory
        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }

    class UnsupportedSerializerFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<aa.b_2<*>>): aa.b_2<*>? {
            throw NullPointerException()
        }
    }
}
