/*
 * Holds maps of contextual and polymorphic serializers. dumpTo replays them into a collector,
 * while getContextual and getPolymorphic answer single lookups from the same maps. Every map is
 * read-only and starts empty, so dumps and lookups reflect only what those maps hold.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * kotlinx-serialization's SerializersModule is sealed, so this implementation of it stands
 * alone and hands its content to a SerializersModuleCollector.
 */
@Suppress("UNCHECKED_CAST")
internal class SerializersModuleImpl {
    val classSerializers: Map<KClass<*>, SerializerFactory> = emptyMap()
    val polyBase2Serializers: Map<KClass<Any>, Map<KClass<Any>, KSerializer<Any>>> = emptyMap()
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, Any?>> = emptyMap()
    val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>> = emptyMap()
    val polyBase2NamedDefaultSerializerProvider: Map<KClass<Any>, Function1<String?, DeserializationStrategy<Any>?>> = emptyMap()

    fun dumpTo(collector: SerializersModuleCollector) {
        classSerializers.forEach {
            val provider = it.value
            // Only the two known factory kinds are forwarded, and any other subclass falls through
            // the when. The null factory registers its created value cast to KSerializer<Any>,
            // while the unsupported one registers a provider that calls createSerializer on each
            // request.
            when(provider) {
                is SerializerFactory.NullSerializerFactory ->
                    @Suppress("UNCHECKED_CAST")
                    collector.contextual(it.key as KClass<Any>, provider.createSerializer(emptyList()) as KSerializer<Any>)
                is SerializerFactory.UnsupportedSerializerFactory ->
                    collector.contextual(it.key as KClass<Any>) { args -> provider.createSerializer(args)!! }
            }
        }

        // Each base-class and subclass pair becomes one polymorphic registration.
        polyBase2Serializers.forEach { (baseClass, classMap) ->
            classMap.forEach { (serialClass, serial) ->
                collector.polymorphic(
                    baseClass,
                    serialClass,
                    serial
                )
            }
        }
        // The provider is cast to take Any because the map stores it with its parameter type
        // unknown.
        polyBase2DefaultSerializerProvider.forEach { (baseClass, defaultSerializerProvider) ->
            collector.polymorphicDefaultSerializer(baseClass as KClass<Any>, defaultSerializerProvider as (Any) -> SerializationStrategy<Any>?)
        }
        polyBase2NamedDefaultSerializerProvider.forEach { (baseClass, defaultDeserializerProvider) ->
            collector.polymorphicDefaultDeserializer(
                baseClass,
                defaultDeserializerProvider
            )
        }

    }

    /**
     * An unregistered class gives null, as does a factory result that as? cannot cast.
     */
    fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>? =
        classSerializers[kClass]?.createSerializer(typeArgumentsSerializers) as? KSerializer<T>

    fun getPolymorphic(serializedClassName: String?, baseClass: KClass<*>): DeserializationStrategy<*>? {
        // A serializer registered under the class name wins. Otherwise the base class's default
        // provider receives the name, which may be null. With neither, the result is null.
        polyBase2NamedSerializers[baseClass]?.get(serializedClassName)?.let { return it }

        return polyBase2NamedDefaultSerializerProvider[baseClass]?.invoke(serializedClassName)
    }
}
