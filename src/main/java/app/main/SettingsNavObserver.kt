/*
 * Observes a payload-free event and, on each change, navigates from the main fragment to settings
 * with an empty argument bundle.
 */
package app.main

import android.os.Bundle
import androidx.lifecycle.Observer
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.main.MainFragment
import androidx.navigation.fragment.NavHostFragment
import ui.isCurrentDestination

internal class SettingsNavObserver(
        private val fragment: MainFragment
): Observer<Void> {

    override fun onChanged(void: Void?) {
        val args = Bundle()
        // When the fragment is not the current destination, the event is dropped and nothing
        // navigates.
        if (fragment.isCurrentDestination()) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_mainFragment_to_settingsFragment, args, null, null)
        }
    }
}
