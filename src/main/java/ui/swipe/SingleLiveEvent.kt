/*
 * Delivers each set value at most once. setValue raises a shared pending flag, and every wrapped
 * observer tries to clear that flag before forwarding the value.
 */
package ui.swipe

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Each value set reaches one observer, once.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only logs; the extra observer is still registered but competes for the same flag.
        if (hasActiveObservers()) {
            Log.d(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe through the wrapping observer
        super.observe(owner) { t -> if (pending.compareAndSet(true, false)) observer.onChanged(t) }
    }

}
