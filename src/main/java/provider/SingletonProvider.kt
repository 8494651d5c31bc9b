package provider

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory

// Abstract: Koin's isCreated, drop and dropAll are left unimplemented here.
/**
 *  Creates the instance once and returns it on every later call
 */
abstract class SingletonProvider<T>(creator: BeanDefinition<T>) : InstanceFactory<T>(creator) {
    var instance: T? = null

    /**
     * Once an instance is stored, it is returned instead of running the creator again.
     */
    override fun create(context: InstanceContext): T {
        return this.instance ?: super.create(context)
    }

    override fun get(context: InstanceContext): T {
        // The lock spans the null check and the creation, so concurrent callers run the creator
        // only once.
        synchronized(this) {
            if (this.instance == null) {
                this.instance = create(context)
            }
        }

        return this.instance
            ?: throw IllegalStateException("Single instance created couldn't return value")
    }
}
