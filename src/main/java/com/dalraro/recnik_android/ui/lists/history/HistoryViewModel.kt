package com.dalraro.recnik_android.ui.lists.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.clicks.ListViewModel
import app.model.HistoryItem
import interactor.FavouritesInteractor
import interactor.HistoryInteractor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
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
    private var searchJob: Job? = null

    /**
     * Starts collecting results for an empty query as soon as the view model is created.
     */
    init {
        updateList("")
    }

    override fun deleteSelected() {
        pendingRemoval?.apply {
            // Cleared here, on the main thread, so the same item is not removed twice and a removal
            // made pending meanwhile is kept.
            pendingRemoval = null
            // GlobalScope is not tied to this view model, so the removal keeps running after the
            // view model is cleared.
            GlobalScope.launch {
                historyInteractor.removeFromHistory(item)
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
        // The previous search's collector is cancelled, or each would write to items until the
        // scope is cancelled.
        searchJob?.cancel()
        historyInteractor.searchHistory(searchInput)
            .onEach { items.value = it }
            .launchIn(viewModelScope)
            .also { searchJob = it }
    }
}
