package provider

/**
 *  Creates the instance once and returns it on every later call
 */
class SingletonProvider<T>(creator: eb.a_2<T>) : BaseProvider<T>(creator) {
    var instance: T? = null

    /**
     * Once an instance is stored, it is returned instead of running the creator again.
     */
    override fun create(context: m2.j_2): T {
        return this.instance ?: super.create(context)
    }

    override fun get(context: m2.j_2): T {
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
