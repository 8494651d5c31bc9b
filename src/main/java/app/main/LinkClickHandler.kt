/*
 * Turns a clicked link's text into a word lookup. A leading "@@" marks a Russian word, and
 * anything else is read as a Serbian word after its first character.
 */
package app.main

import app.model.Language
import com.dalraro.recnik_android.ui.main.MainFragment

class LinkClickHandler(private val fragment: MainFragment) : Function1<String, Unit> {
    override fun invoke(linkText: String) {
        val language: Language
        val word: String

        if (linkText.take(2) == "@@") {
            language = Language.Russian
            word = linkText.substring(2)
        } else {
            language = Language.Serbian
            // Example: "@@дом" gives Russian "дом", and "xkuća" gives Serbian "kuća".
            word = linkText.substring(1)
        }

        with(fragment.viewModel) {
            prevWordId = null
            getWord(word, language)
        }
    }
}
