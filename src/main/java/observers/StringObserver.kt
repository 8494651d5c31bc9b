package observers

import androidx.lifecycle.Observer

/**
 * Hands each value to block. kind only tells the call sites apart.
 */
class StringObserver<T>(kind: Int, private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}

typealias SearchObserver<T> = StringObserver<T>
