/*
 * Reacts to an event by emptying the search field, focusing it and asking the input method manager
 * to show the soft keyboard for that field. The event's value is cast to Void? and is otherwise
 * not used.
 */
package app.main

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.dalraro.recnik_android.ui.main.MainFragment

class ClearInputObserver<T>(private val fragment: MainFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        value as Void?
        fragment.binding.searchEdit.setText("")
        fragment.binding.searchEdit.requestFocus()

        (fragment.requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(fragment.binding.searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }
}
