/*
 * An abstract integer source. Default forwards each nextInt to platform, which Suppressor supplies
 * when the companion object is initialized.
 */
package util.random

import app.exceptions.suppression.Suppressor
import java.io.Serializable

abstract class RandomSource() {
    abstract fun nextInt(): Int

    internal class DefaultRandom : RandomSource, Serializable {

        constructor() {}

        override fun nextInt(): Int {
            return platform.nextInt()
        }
    }

    companion object { 
        val Default: RandomSource = DefaultRandom();

        val platform: RandomSource = Suppressor().defaultPlatformRandom();
    }
}
