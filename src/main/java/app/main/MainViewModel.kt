/*
 * Backs the main search screen: word lookups and hint suggestions go through the word interactor,
 * the search history is mirrored into historyList, favourites are added and removed, and history
 * is walked backwards. The init block starts the history collector and a first-launch check that
 * can open and later close a migration dialog. Results and errors reach observers only through the
 * public LiveData and events.
 */
package app.main

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.dalraro.recnik_android.App
import com.dalraro.recnik_android.R
import interactor.FavouritesInteractor
import interactor.HistoryInteractor
import interactor.SettingsInteractor
import interactor.WordInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.swipe.SingleLiveEvent
import app.model.FavouriteItem
import app.model.HistoryItem
import app.model.Language
import app.model.WordPackItem
import speech.TextToSpeechHolder

class MainViewModel(
    application: Application,
    private val wordInteractor: WordInteractor,
    private val historyInteractor: HistoryInteractor,
    private val favouritesInteractor: FavouritesInteractor,
    val settingsInteractor: SettingsInteractor,
    val textToSpeechHolder: TextToSpeechHolder,
) : BaseViewModel(application) {

    val openSettingsEvent = SingleLiveEvent<Void>()

    val openFavouritesEvent = SingleLiveEvent<Void>()
    val openHistoryEvent = SingleLiveEvent<Any>()
    val showMigrationEvent = SingleLiveEvent<Unit>()
    val hideMigrationEvent = SingleLiveEvent<Unit>()
    val clearSearchEvent = SingleLiveEvent<Any>()

    val firstLaunchEvent = SingleLiveEvent<Void>()

    val wordResult = SingleLiveEvent<WordPackItem>()

    val historyList = MutableLiveData<List<HistoryItem>>()

    // the history item a right swipe of the article brings back

    val currentHistoryItem = MutableLiveData<HistoryItem?>()

    /**
     * Receives the entry getAndSetPrevWord finds, either the one before a word or the top of
     * history.
     */
    val prevWord = SingleLiveEvent<HistoryItem>()

    // Hint words

    val hintWords = SingleLiveEvent<List<String>>()

    // Language swap

    val swapLanguageEvent = SingleLiveEvent<Any>()
    val languageSwappedEvent = SingleLiveEvent<Any>()

    // Alert

    val errorMessage = SingleLiveEvent<String>()

    val showContentEvent = SingleLiveEvent<Unit>()

    // Speech done

    val speechDoneEvent = SingleLiveEvent<Unit>()

    // Speech started

    val speechStartEvent = SingleLiveEvent<Unit>()

    // current language

    // a field: the function getLanguage() below takes the getter's name
    @JvmField
    val language = SingleLiveEvent<Language>()

    // last search text

    @JvmField
    val searchText = MutableLiveData<String>()

    /**
     * History id of the last entry posted to prevWord.
     */
    var prevWordId: Int? = null

    init {
        Log.d("myLogs", "init MainViewModel")

        // The collector below lives as long as viewModelScope, so history changes keep reaching
        // historyList until the model is cleared.
        val historyFlow = historyInteractor.searchHistory("")
        viewModelScope.launch {
            historyFlow.collect { newHistoryList ->
                historyList.postValue(newHistoryList)
            }
        }
        viewModelScope.launch {
            var migrating = false
            // The callback flags a migration and opens its dialog; value is set directly, which
            // relies on the main thread that viewModelScope uses by default.
            if (settingsInteractor.getFirstLaunch { migrating = true; showMigrationEvent.value = Unit }) {
                // Void has no instance, so the first-launch event fires with null.
                firstLaunchEvent.value = null
            }
            // Old data found on this first launch: the migration dialog opened above closes once
            // the data is copied in.
            if (migrating) {
                hideMigrationEvent.value = Unit
            }
        }
    }

    fun getHintWords(text: String) {
        viewModelScope.launch {
            // Blank input posts nothing; other text is trimmed, e.g. "  dom " queries "dom" in the
            // current language.
            if (text.isNotBlank()) {
                val hintWordsList = wordInteractor.getSuggestions(text.trim(), getLanguage())
                hintWords.postValue(hintWordsList)
            }
        }
    }

    fun getLanguage(): Language {
        // postValue is applied later on the main thread, so right after getWord this may still
        // return the old language; getWord itself passes lang to the lookup directly.
        return language.value ?: Language.Serbian
    }

    fun getWord(text: String, lang: Language) {
        // The language is updated before the blank check, so even an empty search switches it.
        if (getLanguage() != lang) {
            language.postValue(lang)
        }

        if (text.isBlank()) {
            val message = getApplication<App>().getString(R.string.empty_input)
            errorMessage.postValue(message)
            return
        }

        // The raw text shows at once; on success it is replaced by the found word's name.
        searchText.postValue(text)

        viewModelScope.launch {
            val wordPackItem = withContext(viewModelScope.coroutineContext) {
                wordInteractor.lookupWord(text.trim(), lang)
            }
            if (wordPackItem != null) {
                wordResult.postValue(wordPackItem)
                searchText.postValue(wordPackItem.name)
            } else {
                errorMessage.postValue(getApplication<App>().getString(R.string.error_no_word))
            }
        }
    }

    /**
     * onAdded runs only after addFavourite returns; if that throws, the callback is skipped.
     */
    fun addToFavourites(item: FavouriteItem, onAdded: () -> Unit = {}) = viewModelScope.launch(Dispatchers.IO) {
        favouritesInteractor.addFavourite(item)
        // Invoked on an IO thread, so callers touching views must switch back to the main thread;
        // deleteFromFavourites calls onDeleted the same way.
        onAdded.invoke()
    }

    fun deleteFromFavourites(word: FavouriteItem, onDeleted: () -> Unit = {}) = viewModelScope.launch(Dispatchers.IO) {
        favouritesInteractor.removeFavourite(word)
        onDeleted.invoke()
    }

    /**
     * Launched on IO, but both interactor lookups run in viewModelScope's own context, which moves
     * them onto the scope's dispatcher.
     */
    fun getAndSetPrevWord(wordId: Int) = viewModelScope.launch(Dispatchers.IO) {
        val historyItem = withContext(viewModelScope.coroutineContext) {
            historyInteractor.getPreviousFromHistory(wordId)
        }
        if (historyItem != null) {
            prevWord.postValue(historyItem)
            prevWordId = historyItem.historyId

        } else {
            // Fall back to the first history entry
            val latestHistoryItem = withContext(viewModelScope.coroutineContext) {
                historyInteractor.getPreviousFromHistoryTop()
            }
            // With an empty history nothing is posted and prevWordId keeps its old value.
            if (latestHistoryItem != null) {
                prevWord.postValue(latestHistoryItem)
                prevWordId = latestHistoryItem.historyId
            }
        }
    }

}
