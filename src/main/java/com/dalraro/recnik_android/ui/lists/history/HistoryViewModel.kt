package com.dalraro.recnik_android.ui.lists.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.clicks.ListViewModel
import app.model.HistoryItem
import interactor.FavouritesInteractor
import interactor.HistoryInteractor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.swipe.SingleLiveEvent

class HistoryViewModel(
    application: Application,
    val historyInteractor: HistoryInteractor,
    val favouritesInteractor: FavouritesInteractor
) : ListViewModel(application) {

    val items: MutableLiveData<List<HistoryItem>> = MutableLiveData()
    val clearEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()
    @JvmField
    var pendingRemoval: HistoryAdapter.RemovedItem? = null

    /**
     * Starts collecting results for an empty query as soon as the view model is created.
     */
    init {
        updateList("")
    }

    override fun deleteSelected() {
        pendingRemoval?.apply {
            // GlobalScope is not tied to this view model, so the removal keeps running after the
            // view model is cleared.
            GlobalScope.launch {
                historyInteractor.removeFromHistory(item)
                // Cleared after the removal returns, so the same item is not removed twice.
                pendingRemoval = null
            }
        }
        listener?.onDataChanged()
    }

    override fun clearSelection() {
        clearEvent.value = null
    }

    override fun onPause() {
        listener?.onHidden()
    }

    // A search here also filters the main screen's history (one shared flow): leaving the
    // screen lists it all again.
    override fun onCleared() {
        historyInteractor.searchHistory("")
    }

    fun updateList(searchInput: String) {
        // viewModelScope runs on the main thread, which is required for setting LiveData.value
        // directly.
        historyInteractor.searchHistory(searchInput)
            .onEach { items.value = it }
            .launchIn(viewModelScope)
    }
}
