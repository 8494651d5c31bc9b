/*
 * Handles the translate control. With a blank search field, it switches the language between
 * Serbian and Russian. With text, it switches only if the current result has a reverse word, and
 * otherwise posts an error message. Each switch also sets languageSwappedEvent to null.
 */
package app.main

import android.util.Log
import androidx.lifecycle.Observer
import app.model.Language
import com.dalraro.recnik_android.App
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.main.MainFragment

class TranslateObserver<T>(private val fragment: MainFragment) : Observer<T> {

    override fun onChanged(value: T?) {
        value as Void?
        if (fragment.binding.searchEdit.text.toString().isBlank()) {

            // если текст поля поиска пуст, переключается язык
            with(fragment.viewModel) {
                // Example: Serbian gives Russian, and any other language gives Serbian.
                val target = if (getLanguage() != Language.Serbian) Language.Serbian else Language.Russian
                if (getLanguage() != target) language.postValue(target)

                languageSwappedEvent.value = null
            }
        } else {

            with(fragment.viewModel) {
                // Without a current result, nothing happens.
                val result = wordResult.value ?: return
                if (result.reverseWord.isBlank()) {
                    Log.d("myLogs", "Нет перевода для слова ${result.name}")
                    errorMessage.postValue(getApplication<App>().getString(R.string.error_no_reverse))
                } else {

                    val target = if (getLanguage() != Language.Serbian) Language.Serbian else Language.Russian
                    if (getLanguage() != target) language.postValue(target)

                    languageSwappedEvent.value = null
                }
            }

        }
    }


}
