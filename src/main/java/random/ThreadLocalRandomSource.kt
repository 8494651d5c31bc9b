package random

import util.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implementation backed by [ThreadLocalRandom].
 *
 * Each call to [random] delegates to [ThreadLocalRandom.current].
 */
class ThreadLocalRandomSource : RandomBase() {
    /**
     * Looked up on every call because each instance belongs to its calling thread.
     */
    override val random: Random get() = ThreadLocalRandom.current()
}
