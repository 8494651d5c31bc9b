/*
 * Keeps the displayed history list as a StateFlow, together with the sources needed to build it.
 * loadHistory delegates to GetAllFromHistoryCoroutine, which writes historyState. Each dispatcher
 * event re-derives the current list in place, refreshing favourite flags and the script of Serbian
 * and Russian text without rereading history rows. The two previous-item lookups read one row and
 * convert it the same way a load does.
 */
package app.repository

import app.dictionary.data.Favor
import app.events.HistoryUpdateEventDispatcher
import app.favourites.datasource.FavouritesDataSource
import app.model.HistoryItem
import app.model.Language
import app.model.toFavor
import app.model.toHistoryItem
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import datasource.history.HistoryDataSource
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.SettingsStore

class HistoryRepository(
    internal val historyDataSource: HistoryDataSource,
    internal val favouritesDataSource: FavouritesDataSource,
    internal val preferencesDataSource: SettingsStore,
    historyUpdateEventDispatcher: HistoryUpdateEventDispatcher,
) {
    var searchJob: Job? = null
    /**
     * This is internal so GetAllFromHistoryCoroutine can write it, while callers read it through
     * historyFlow. It stays empty until the first load.
     */
    internal val historyState = MutableStateFlow<List<HistoryItem>>(emptyList())
    val historyFlow: StateFlow<List<HistoryItem>> get() = historyState
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. Main.immediate skips
     * redispatching when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The subscription starts at construction and lasts as long as scope. onEach suspends the
     * collector, so events are handled one at a time.
     */
    init {
        historyUpdateEventDispatcher.events
            .onEach { updateHistoryList() }
            .launchIn(scope)
    }

    /**
     * This works only on items already in historyState, so an event that arrives before any load
     * maps an empty list to an empty list.
     */
    private suspend fun updateHistoryList() {
        historyState.value = coroutineScope {
            historyState.value.map {
                async {
                    // The favourite key always uses Cyrillic for a Serbian word and a Russian
                    // value, whatever script the item currently shows. For example, a Serbian word
                    // displayed in Latin is converted back before the lookup.
                    val word = if (it.lang == Language.Serbian) it.word.toCyrillic() else it.word
                    val value = if (it.lang == Language.Russian) it.value.toCyrillic() else it.value
                    val favor = Favor(word, it.lang.code, value)
                    val isFavourite = favouritesDataSource.isFavourite(favor)
                    val isSerbianLatin = preferencesDataSource.isSerbianLatinEnabled
                    // Serbian words and Russian values are re-rendered in the script the current
                    // setting asks for, for example toLatin when Latin is enabled. Other languages
                    // pass through unchanged.
                    val newWord = when {
                        !isSerbianLatin && it.lang == Language.Serbian -> it.word.toCyrillic()
                        isSerbianLatin && it.lang == Language.Serbian -> it.word.toLatin()
                        else -> it.word
                    }
                    val newValue = when {
                        !isSerbianLatin && it.lang == Language.Russian -> it.value.toCyrillic()
                        isSerbianLatin && it.lang == Language.Russian -> it.value.toLatin()
                        else -> it.value
                    }
                    HistoryItem(
                        historyId = it.historyId,
                        word = newWord,
                        lang = it.lang,
                        value = newValue,
                        isAtFavourites = isFavourite
                    )
                }
            }
        }.awaitAll()
    }

    /** Lists the history rows matching searchInput (all when blank) into historyFlow. */
    suspend fun loadHistory(searchInput: String) = GetAllFromHistoryCoroutine(searchInput, this)()

    /**
     * Returns null when the data source has no previous row for historyId; otherwise the row is
     * converted like a loaded one, with a single favourite lookup.
     */
    suspend fun getPreviousFromHistory(historyId: Int): HistoryItem? {
        val history = historyDataSource.getPrevious(historyId)?: return null
        val isFavourite = favouritesDataSource.isFavourite(history.toFavor())
        return history.toHistoryItem(isFavourite, preferencesDataSource.isSerbianLatinEnabled)
    }

    /**
     * Same as getPreviousFromHistory, but the data source picks the row relative to its top.
     */
    suspend fun getPreviousFromHistoryTop(): HistoryItem? {
        val history = historyDataSource.getPreviousFromTop()?: return null
        val isFavourite = favouritesDataSource.isFavourite(history.toFavor())
        return history.toHistoryItem(isFavourite, preferencesDataSource.isSerbianLatinEnabled)
    }
}
