/*
 * One observer class serves several of the main fragment's LiveData streams, and the caseIndex
 * fixed at construction picks how each value is handled. Index 0 shows a history item's word, 1
 * rebuilds the suggestion list, 2 opens the migration dialog and 3 shows an error snackbar. Index
 * 5 swaps the speak control for a progress bar, and any other index swaps them back. Each branch
 * casts the untyped value to the type its stream carries, so each instance must observe the stream
 * that matches its index.
 */
package app.main

import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.model.HistoryItem
import app.suggestion.SuggestionAdapter
import app.suggestion.SuggestionItem
import com.google.android.material.snackbar.Snackbar
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.main.MainFragment
import ui.navigateTo
import ui.styleErrorText

class MainFragmentObserver2(private val fragment: MainFragment, private val caseIndex: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        with(fragment) {

        when (caseIndex) {

            0 -> {
                // A null item empties the translation field and also clears the current history
                // item.
                val word = value as HistoryItem? // LiveData word

                binding.translationText.setText(word?.word ?: "")
                // The right swipe opens the word that this line names.
                viewModel.currentHistoryItem.value = word
                return
            }

            1 -> {
                val stringWords = value as List<String>

                // Each string is wrapped as a SuggestionItem. A new adapter, given the primary
                // color, replaces the old one instead of updating it.
                val l = ArrayList<SuggestionItem>(stringWords.size)
                for (item in stringWords) {
                    l.add(SuggestionItem(item))
                }

                suggestionAdapter = SuggestionAdapter(l.toMutableList(), fragment, ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                binding.suggestionList.adapter = suggestionAdapter
                return
            }

            2 -> {
                val event = value as Unit?

                navigateTo(R.id.action_mainFragment_to_migrationProgressDialog)

                Log.d("myLogs", "showMigrationDialog.observeEvent")
                return
            }

            3 -> {
                // The message must not be null, because the !! below throws on null.
                val s2 = value as String?

                val snack = Snackbar.make(requireView(), s2!!, Snackbar.LENGTH_SHORT)
                val snack_view = snack.view
                val textView = snack_view.findViewById<TextView>(R.id.snackbar_text)

                snack_view.setBackgroundColor(ContextCompat.getColor(snack_view.context, R.color.errorMsgBgrColor))
                // textAlignment needs API 23 (M), so older versions center the text through
                // gravity instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                } else {
                    textView.gravity = Gravity.CENTER_HORIZONTAL
                }
                snack.styleErrorText()
                snack.show()
                return
            }

            5 -> {
                // Speech started: the progress stands where the speak control was until speechDoneEvent.
                binding.speakButton.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                return
            }

            else -> {
                // Every index other than 0, 1, 2, 3 and 5, including 4, marks speech as done: the
                // speak control returns and the progress bar hides.
                val event = value as Unit?

                binding.speakButton.visibility = View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
                return
            }

        }
        }
    }

}
