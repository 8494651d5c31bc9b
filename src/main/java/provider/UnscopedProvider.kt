package provider

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory

// Abstract: Koin's isCreated, drop and dropAll are left unimplemented here.
/**
 *  Unscoped среда. Создает новый объект каждый раз
 */
abstract class UnscopedProvider<T>(creator: BeanDefinition<T>) : InstanceFactory<T>(creator) {
    /**
     * Nothing is cached: every call runs the creator again and returns a fresh object.
     */
    override fun get(context: InstanceContext): T {
        return create(context)
    }
}
