/*
 * Base of the app's fragments, adding a way to hide the soft keyboard.
 */
package base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * The app's screens share hiding the keyboard.
 */
open class BaseFragment : Fragment() {

    fun hideKeyboard() {
        // Before the view exists or after it is gone, there is nothing to hide.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
