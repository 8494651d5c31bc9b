/*
 * A base for sources that forward nextInt to a supplied java.util.Random.
 */
package util.random

import java.util.Random

abstract class RandomBase : RandomSource() {
    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()
}
