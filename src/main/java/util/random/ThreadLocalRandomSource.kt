package util.random

import java.util.Random

public class ThreadLocalRandomSource : RandomBase() {
    private val implStorage = ThreadLocalRandomHolder()
    /**
     * The getter asks the holder on every access instead of keeping one instance.
     */
    override val random: Random get() = implStorage.get()

}

/** Gives each thread its own Random, made on the thread's first get(). */
private class ThreadLocalRandomHolder : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
