package app.exceptions.suppression

import java.lang.reflect.Method
import util.random.RandomSource
import util.random.ThreadLocalRandomSource

/**
 * Helper class for exception suppression.
 */
@Suppress("unused")
public open class Suppressor {

	/**
	 * Reflective lookups of [Throwable] methods.
	 */
	private object ThrowableMethods {
		/**
		 * Found by reflection, once, on first use of this object; null where Throwable has no such
		 * method.
		 */
		val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
			it.let { method ->
				method.name == "addSuppressed"
						&& method.parameterTypes.size == 1
						&& method.parameterTypes[0] == Throwable::class.java
			}
		}

		val getSuppressedMethod: Method? =
			Throwable::class.java.methods.find { it.name == "getSuppressed" }
	}

	/**
	 * Adds [exception] as suppressed to [cause], if [Throwable.addSuppressed] is available.
	 */
	public open fun addSuppressed(cause: Throwable, exception: Throwable) {
		// With no method found this does nothing; reflection errors are not caught.
		ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
	}

	/**
	 * Creates a new [ThreadLocalRandomSource].
	 */
	public open fun defaultPlatformRandom(): RandomSource = ThreadLocalRandomSource()
}
