package ui.clicks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/**
 * The view model of a list screen (history, favourites): its search field and header controls.
 */
abstract class ListViewModel(application: Application) : BaseViewModel(application) {

    interface Listener {
        fun onDataChanged()
        fun onHidden()
    }

    var listener: Listener? = null

    /** The search field's text, bound both ways. */
    @JvmField
    val searchText = MutableLiveData<String>()

    /** Each new search text, for the list to filter by. */
    val searchEvent: LiveData<String> = searchText

    /** The word of an item chosen from the list. */
    val message = MutableLiveData<String>()

    /** Removes the item the user took off the list for good. */
    abstract fun deleteSelected()

    /** Posts the screen's clearEvent. */
    abstract fun clearSelection()

    abstract fun onPause()

    /** Back: a removal still waiting for its snackbar is made for good, then the screen closes. */
    fun onBackClicked() {
        deleteSelected()
        onPause()
    }

    /** The header's clear image: each screen's clear-all (its clearEvent). */
    fun onClearImageClicked() = clearSelection()

    /** The clear control in the search field empties the search. */
    fun onClearClicked() {
        searchText.value = ""
    }
}
