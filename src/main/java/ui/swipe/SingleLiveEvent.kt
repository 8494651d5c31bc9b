package ui.swipe

import android.util.Log
import androidx.annotation.MainThread
import androidx.fragment.app.p0_2
import androidx.lifecycle.t_2
import androidx.lifecycle.u_2
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any?> : t_2<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun j(t: T?) {
        // Marks a value as pending before it is dispatched to observers.
        pending.set(true)
        super.j(t)
    }

    /**
     * owner must be non-null, because !! throws otherwise.
     */
    fun observe(owner: p0_2?, observer: u_2<in T>?) {
        // This only logs, and the extra observer is still registered.
        if (c_3 > 0) {
            Log.d(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe through the wrapping observer
        e(owner!!, SingleLiveEventObserver(this, observer))
    }

}
