package util.random

import java.util.Random

public class ThreadLocalRandomSource : RandomBase() {
    private val implStorage = object : ThreadLocal<Random>() { override fun initialValue() = Random() }
    /**
     * The getter asks the holder on every access instead of keeping one instance.
     */
    override val random: Random get() = implStorage.get()

}
