package ui

import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dalraro.recnik_android.R

/**
 * Navigation helper functions for Fragments
 */

/**
 * Check that we are currently on the fragment's declared destination.
 */
fun Fragment.isCurrentDestination() : Boolean {
    val id = findNavController().currentDestination?.id
    // On the first match the destination id is cached in the view tag. Later calls compare the
    // live destination with that cached id, so once navigation has moved elsewhere this fragment
    // gets false. With no view, the tag falls back to the live id and the check passes.
    val tag = view?.getTag(R.id.tag_navigation_destination_id) ?: id
    if (id == tag) {
        view?.setTag(R.id.tag_navigation_destination_id, tag)
        return true
    }
    Log.d("FragmentExtensions", "May not navigate: current destination is not the current fragment.")
    return false
}

/**
 * Same as [androidx.navigation.NavController.navigate] but navigates only if the current destination is
 * the current fragment.
 */
fun Fragment.navigateTo(@IdRes destinationId: Int) {
    // Navigation is skipped, not queued, when this fragment is not the current destination.
    if (isCurrentDestination()) {
        val navController = findNavController()
        navController.navigate(destinationId)
    }
}
