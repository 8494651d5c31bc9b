/*
 * Reacts to a language-change event according to the fragment's view state. While a word is shown,
 * it looks up that word's reverse form in the opposite language. While typing, it refreshes the
 * hints for the field's text. In HOME it does nothing.
 */
package app.main

import android.util.Log
import androidx.lifecycle.Observer
import app.model.Language
import com.dalraro.recnik_android.ui.main.MainFragment

class LanguageChangeObserver<T>(private val fragment: MainFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        value as Void?
        if (fragment.viewState == ViewState.WORD) {
            Log.d("myLogs", "changeLangProcess.observeEvent -> reverseLanguage()")

            with(fragment.viewModel) {
                // With no current result, the observer returns without any lookup.
                val reverseWord = wordResult.value?.reverseWord ?: return
                Log.d("myLogs", "reverseLanguage: $reverseWord")

                // Example: with Serbian current the lookup uses Russian, and with any other
                // language it uses Serbian.
                getWord(
                    reverseWord,
                    if (getLanguage() == Language.Serbian) Language.Russian
                    else Language.Serbian
                )
            }

            return
        }

        if (fragment.viewState == ViewState.TYPING) {
            Log.d("myLogs", "changeLangProcess.observeEvent -> getHintWords()")

            with(fragment.viewModel) {
                getHintWords(fragment.binding.searchEdit.text.toString())
            }
        }
    }
}
