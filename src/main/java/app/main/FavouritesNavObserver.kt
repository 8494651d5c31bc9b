/*
 * Observes an event with no payload and, on each change, passes the favourites action id to the
 * main fragment's navigateTo.
 */
package app.main

import androidx.lifecycle.Observer
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.main.MainFragment
import ui.navigateTo

internal class FavouritesNavObserver(
        private val fragment: MainFragment
): Observer<Void> {

    override fun onChanged(void: Void?) = fragment.navigateTo(
            R.id.action_mainFragment_to_favouritesFragment
    )
}
