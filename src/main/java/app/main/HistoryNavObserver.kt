/*
 * Sends the main fragment to the history screen whenever the observed event fires. The event's
 * value is cast to Void? and is otherwise not used.
 */
package app.main

import androidx.lifecycle.Observer
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.main.MainFragment
import ui.navigateTo

class HistoryNavObserver<T>(private val fragment: MainFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        value as Void?
        fragment.navigateTo(R.id.action_mainFragment_to_historyFragment)
    }
}
