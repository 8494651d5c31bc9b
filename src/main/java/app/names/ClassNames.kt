/*
 * Caches each KClass's Java class name in a shared concurrent map, reusing the stored string on
 * later calls.
 */
package app.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

val cache: ConcurrentHashMap<KClass<*>, String>
    = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getClassName(): String {
    var res = cache[this]
    if (res == null) {
        res = this.java.name
        cache[this] = res
    }
    return res!!
}
