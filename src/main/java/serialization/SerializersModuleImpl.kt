package serialization

import kotlin.reflect.KClass

internal class SerializersModuleImpl : a1.a_2() {
    val classSerializers: Map<KClass<*>, SerializerFactory> = emptyMap()
    val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, aa.b_2<*>>> = emptyMap()
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, Any?>> = emptyMap()
    val polyBase2NamedSerializers: Map<KClass<*>, Map<String, aa.b_2<*>>> = emptyMap()
    val polyBase2NamedDefaultSerializerProvider: Map<KClass<*>, Function1<String?, aa.a_2<*>?>> = emptyMap()

    /**
     * All maps are empty here, so this forwards nothing. Factories other than the two nested kinds
     * are skipped, and the named serializers are not passed on.
     */
    override fun Y(collector: fa.o_2) {
        classSerializers.forEach {
            val provider = it.value
            when(provider) {
                is SerializerFactory.NullSerializerFactory ->
                    @Suppress("UNCHECKED_CAST")
                    collector.a(it.key)
                is SerializerFactory.UnsupportedSerializerFactory ->
                    collector.b(it.key, null)
            }
        }

        polyBase2Serializers.forEach { (baseClass, classMap) ->
            classMap.forEach { (serialClass, serial) ->
                collector.c(
                    baseClass,
                    serialClass,
                    serial
                )
            }
        }
        polyBase2DefaultSerializerProvider.forEach { (baseClass, defaultSerializerProvider) ->
            collector.e(baseClass, defaultSerializerProvider)
        }
        polyBase2NamedDefaultSerializerProvider.forEach { (baseClass, defaultDeserializerProvider) ->
            collector.d(
                baseClass,
                defaultDeserializerProvider
            )
        }

    }

    /**
     * Null both when no factory is registered for the class and when the factory's result fails
     * the cast.
     */
    override fun <T : Any> Z(kClass: KClass<T>, typeArgumentsSerializers: List<aa.b_2<*>>): aa.b_2<T>? =
        classSerializers[kClass]?.createSerializer(typeArgumentsSerializers) as? aa.b_2<T>

    /**
     * An exact name match for the base class wins. Otherwise the base class's default provider
     * gets the name, which may be null.
     */
    override fun b0(serializedClassName: String?, baseClass: KClass<*>): aa.a_2<*>? {
        polyBase2NamedSerializers[baseClass]?.get(serializedClassName)?.let { return it }

        return polyBase2NamedDefaultSerializerProvider[baseClass]?.invoke(serializedClassName)
    }
}
