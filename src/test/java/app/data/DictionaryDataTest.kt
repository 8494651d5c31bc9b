/*
 * Runs the word, history and favourites interactors against the shipped dictionary on Robolectric,
 * with a fresh Koin graph for each test. Lookups run blocking. List results arrive as flows, which
 * await collects on the main dispatcher while it idles the main looper, until a value passes the
 * check. The tests cover Latin and Cyrillic input reaching the same article, one history row per
 * lookup, search in either script, and a favourite's star showing on its history row.
 */
package app.data

import android.app.Application
import android.os.Looper
import app.di3.ModuleList
import app.model.FavouriteItem
import app.model.HistoryItem
import app.model.Language
import interactor.FavouritesInteractor
import interactor.HistoryInteractor
import interactor.WordInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The data layer through the Koin graph of app.di3.ModuleList, on the real driver and the shipped dictionary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DictionaryDataTest : KoinComponent {
    private val words: WordInteractor by inject()
    private val history: HistoryInteractor by inject()
    private val favourites: FavouritesInteractor by inject()

    /**
     * Koin holds one global graph, so each test starts it here and stop tears it down; starting
     * again without stopping would throw.
     */
    @Before
    fun start() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ModuleList.modules) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Runs the lookup to its end on the test thread; a word not in the dictionary gives null, as
     * unknownWordGivesNull checks.
     */
    private fun lookup(word: String, language: Language) = runBlocking { words.lookupWord(word, language) }

    /** The first value of the flow that passes the check, polling the main looper for a bounded time. */
    private fun <T> await(flow: Flow<T>, check: (T) -> Boolean): T {
        val seen = mutableListOf<T>()
        // The collector runs on the main dispatcher, which on Robolectric advances only when the
        // main looper is idled below; each idle lets pending emissions reach seen.
        val job = CoroutineScope(Dispatchers.Main).launch { flow.collect { seen += it } }
        try {
            // 300 tries with a 10 ms sleep each bound the wait to about 3 s of sleeping plus
            // idling time.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                // Only the latest value is checked, so a passing value already replaced by a newer
                // one does not count; return leaves await from inside repeat because repeat is
                // inline.
                seen.lastOrNull()?.let { if (check(it)) return it }
                Thread.sleep(10)
            }
            throw AssertionError("no value passed the check; last: ${seen.lastOrNull()}")
        } finally {
            // Cancelling stops the collector on every exit, whether a value passed or the wait ran
            // out.
            job.cancel()
        }
    }

    /**
     * The default check takes the first value, so callers that expect a change pass a size check
     * to wait past older emissions.
     */
    private fun historyWords(query: String, check: (List<HistoryItem>) -> Boolean = { true }) =
        await(history.searchHistory(query), check).map { it.word }

    @Test
    fun serbianLookupInLatinAndCyrillicGivesOneArticleAndOneHistoryRowEach() {
        val latin = lookup("kuća", Language.Serbian)!!
        val cyrillic = lookup("кућа", Language.Serbian)!!
        // Both scripts reach the same article, and the headword comes back in Cyrillic whichever
        // script was typed.
        assertEquals(latin.html, cyrillic.html)
        assertEquals("кућа", cyrillic.name)
        assertEquals("дом", cyrillic.reverseWord)
        // The reverse link carries the combining acute after о as its stress mark.
        assertTrue(cyrillic.html.contains("CLASS=\"RusRef\">до\u0301м</A>"))
        // Two lookups of the same word make two history rows, not one, and both are listed in
        // Cyrillic.
        assertEquals(listOf("кућа", "кућа"), historyWords("") { it.size == 2 })
        // History ids count up, so the Cyrillic lookup's row is the next one after the Latin
        // lookup's row.
        assertEquals(latin.historyId + 1, cyrillic.historyId)
    }

    @Test
    fun russianLookupLinksBackToSerbian() {
        val page = lookup("дом", Language.Russian)!!
        // In the page, a Serbian link's href starts with one @ and a Russian link's href with two.
        assertTrue(page.html.contains("<A HREF=\"@кућа\" CLASS=\"SrbRef\">"))
        assertTrue(page.html.contains("<A HREF=\"@@жилище\" CLASS=\"RusRef\">"))
        assertEquals("кућа", page.reverseWord)
    }

    @Test
    fun unknownWordGivesNull() {
        assertNull(lookup("nepostojeća", Language.Serbian))
        assertNull(lookup("несуществующий", Language.Russian))
    }

    @Test
    fun suggestionsForBothLanguages() = runBlocking {
        // Only кућа starts with ку in the Serbian data; the Russian list need only include дом and
        // добрый.
        assertEquals(listOf("кућа"), words.getSuggestions("ку", Language.Serbian))
        assertTrue(words.getSuggestions("до", Language.Russian).containsAll(listOf("дом", "добрый")))
    }

    @Test
    fun historyListsSearchesInEitherScriptRemovesAndClears() {
        lookup("kuća", Language.Serbian)
        lookup("voda", Language.Serbian)
        lookup("дом", Language.Russian)
        // Newest first: the list is the reverse of the lookup order.
        assertEquals(listOf("дом", "вода", "кућа"), historyWords("") { it.size == 3 })
        // A Latin query finds a row listed in Cyrillic.
        assertEquals(listOf("вода"), historyWords("vod") { it.size == 1 })
        // The Russian row дом is also found by кућ, so the match is not on the listed word alone.
        assertEquals(listOf("дом", "кућа"), historyWords("кућ") { it.size == 2 })
        val all = await(history.searchHistory("")) { it.size == 3 }
        // all[1] is вода, the middle row of the newest-first list.
        runBlocking { history.removeFromHistory(all[1]) }
        assertEquals(listOf("дом", "кућа"), historyWords("") { it.size == 2 })
        runBlocking { history.clearHistory() }
        assertEquals(emptyList<String>(), historyWords("") { it.isEmpty() })
    }

    @Test
    fun favouritesAddListSearchRemoveClearAndTheHistoryStarFollows() {
        lookup("kuća", Language.Serbian)
        val rows = history.searchHistory("")
        // Waiting for the unstarred row first makes the star that follows a real change.
        await(rows) { it.size == 1 && !it[0].isAtFavourites }
        val kuca = FavouriteItem("kuća", Language.Serbian, "дом")
        runBlocking { favourites.addFavourite(kuca) }
        // the listed row's star follows through the dispatcher, and the row keeps its script
        assertEquals("кућа", await(rows) { it[0].isAtFavourites }[0].word)
        // This lookup in the other script also adds a second history row, which the later size
        // check of two counts.
        assertTrue(lookup("кућа", Language.Serbian)!!.isAtFavourites)
        assertEquals(listOf("кућа"), await(favourites.searchFavourites("")) { it.size == 1 }.map { it.word })
        assertEquals(listOf("кућа"), await(favourites.searchFavourites("kuć")) { it.size == 1 }.map { it.word })
        // Removing by the Cyrillic spelling removes the favourite that was added with the Latin
        // one.
        runBlocking { favourites.removeFavourite(FavouriteItem("кућа", Language.Serbian, "дом")) }
        await(favourites.searchFavourites("")) { it.isEmpty() }
        await(rows) { it.size == 2 && it.none { h -> h.isAtFavourites } }
        runBlocking {
            favourites.addFavourite(kuca)
            // A Russian favourite alongside the Serbian one gives two entries, which
            // clearFavourites must both remove.
            favourites.addFavourite(FavouriteItem("дом", Language.Russian, "kuća"))
        }
        await(favourites.searchFavourites("")) { it.size == 2 }
        runBlocking { favourites.clearFavourites() }
        await(favourites.searchFavourites("")) { it.isEmpty() }
    }

    @Test
    fun wordCountIsTheShippedDictionary() = runBlocking {
        // The count comes from the dictionary data shipped with the tests.
        assertEquals(14, words.getWordCount())
    }
}
