/*
 * Watches the search field. It uses a larger font once the field holds text, strips a fixed set of
 * combining marks from the input, and asks for hint words for the cleaned text when the fragment's
 * retainState is set.
 */
package app.main

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.TypedValue
import com.dalraro.recnik_android.ui.main.MainFragment
import com.dalraro.recnik_android.utils.view.ClearFocusEditText

public class SearchTextWatcher(
    private val fragment: MainFragment,
    private val searchField: ClearFocusEditText
) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isEmpty()) {
                // An empty field uses 16sp and any text uses 20sp.
                fragment.binding.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                fragment.binding.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }
        }

        override fun afterTextChanged(s: Editable) {
            var searchText = s.toString()
            val problemDiacritics = listOf<Char>('\u0300', '\u0301', '\u0304', '\u030f', '\u0311')
            var anyDiacriticProblems = false

            for (d in problemDiacritics) {
                if (d in searchText) {
                    searchText = searchText.replace(d.toString(), "")
                    anyDiacriticProblems = true
                }
            }

            if (anyDiacriticProblems) {
                val buffer = SpannableStringBuilder(searchText)
                val edit = searchField

                // The watcher detaches itself while rewriting s, because the replace would
                // otherwise call afterTextChanged again from inside itself.
                edit.removeTextChangedListener(this)
                s.replace(0, s.length, buffer)
                edit.addTextChangedListener(this)
            }

            // Hints use searchText, so they see the text with the marks already removed.
            if (fragment.retainState) fragment.viewModel.getHintWords(searchText)
        }


}
