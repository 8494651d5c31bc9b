package serialization

/**
 * Hands back the same null serializer whatever type arguments it receives.
 */
class NullSerializerProvider : (List<aa.b_2<Any>>) -> aa.b_2<Any>? {
    val serializer: aa.b_2<Any>? = null

    override fun invoke(typeArguments: List<aa.b_2<Any>>): aa.b_2<Any>? {
        return serializer
    }
}
