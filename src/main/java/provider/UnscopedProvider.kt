package provider

/**
 *  Unscoped среда. Создает новый объект каждый раз
 */
class UnscopedProvider<T>(creator: eb.a_2<T>) : BaseProvider<T>(creator) {
    /**
     * Nothing is cached: every call runs the creator again and returns a fresh object.
     */
    override fun get(context: m2.j_2): T {
        return create(context)
    }
}
