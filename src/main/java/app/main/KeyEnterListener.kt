/*
 * Listens for keys on the search field. On an Enter key-down it asks the fragment's view model to
 * look up the typed text in the current language.
 */
package app.main

import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.dalraro.recnik_android.ui.main.MainFragment

class KeyEnterListener(private val fragment: MainFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        //If the event is a key-down event on the "enter" button

        if (event != null && (event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            Log.d("myLogs", "--- MainFragment ->  getWord |  keyCode:  $keyCode ---")


            with(fragment.viewModel) {
                getWord(
                    fragment.binding.searchEdit.text.toString(),
                        fragment.viewModel.getLanguage()
                )
            }

             // Returning true consumes the Enter press. The key-up and every other key return
             // false and pass on.
             return true
        }

        return false
    }
}
