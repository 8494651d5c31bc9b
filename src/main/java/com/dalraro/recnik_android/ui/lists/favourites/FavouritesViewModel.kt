/*
 * Keeps the favourites screen's list and removes favourites through the interactor. Creating it
 * starts an empty search, and each updateList call cancels the previous collector before it starts
 * the next one, so items follows only the latest search flow. Deletions run on the IO dispatcher.
 * deleteSelected acts on selectedItem, and deleteAll is tied to the view model's lifetime.
 */
package com.dalraro.recnik_android.ui.lists.favourites

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.clicks.ListViewModel
import app.model.FavouriteItem
import interactor.FavouritesInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.swipe.SingleLiveEvent

class FavouritesViewModel(
    application: Application,
    private val interactor: FavouritesInteractor
) : ListViewModel(application) {

    val items: MutableLiveData<List<FavouriteItem>> = MutableLiveData()
    val clearEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()
    /**
     * deleteSelected removes only this item, and does nothing while it is null.
     */
    var selectedItem: FavouritesAdapter.RemovedItem? = null
    private var searchJob: Job? = null

    init {
        updateList("")
    }

    override fun deleteSelected() {
        selectedItem?.apply {
            viewModelScope.launch(Dispatchers.IO) {
                interactor.removeFavourite(item)
                selectedItem = null
            }
        }
        // This is called straight away, not after the removal coroutine has finished.
        listener?.onDataChanged()
    }

    override fun clearSelection() {
        clearEvent.value = null
    }

    override fun onPause() {
        listener?.onHidden()
    }

    fun updateList(searchInput: String) {
        // The previous search's collector is cancelled, or each would write to items until the
        // scope is cancelled.
        searchJob?.cancel()
        interactor.searchFavourites(searchInput)
            .onEach { items.value = it }
            .launchIn(viewModelScope)
            .also { searchJob = it }
    }

    // Like the history's removal, not tied to this view model: a snackbar dismissed as the screen
    // closes still deletes.
    fun deleteOne(item: FavouriteItem) = GlobalScope.launch(Dispatchers.IO) {
        interactor.removeFavourite(item)
    }

    /**
     * Because this runs in viewModelScope, it is cancelled if the view model is cleared before
     * clearFavourites returns.
     */
    fun deleteAll() = viewModelScope.launch(Dispatchers.IO) {
        interactor.clearFavourites()
    }
}
