/*
 * Drives the history and favourites list screens end to end. Each test reaches a list through
 * start or favouritesScreen, then acts on the RecyclerView rows with clicks, text in the search
 * field and touch swipes built by hand. After every action, a settle condition waits for the
 * screen or the stored rows to catch up. The assertions that follow read the visible rows, the DAO
 * queries or both, so the screen and the database are checked against each other. The helpers
 * depend on order: a list is only used once open has seen its first row, and clearAll takes the
 * latest dialog shown to be its confirmation dialog.
 */
package com.dalraro.recnik_android.ui.lists

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListFragmentBindingImpl
import app.dictionary.data.FavorDao
import app.dictionary.data.HistoryDao
import app.main.ViewState
import app.model.FavouriteItem
import app.model.Language
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesFragment
import com.dalraro.recnik_android.ui.lists.history.HistoryFragment
import interactor.FavouritesInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ui.clicks.BaseListFragment

/** The history and favourites screens, opened from the main screen's buttons. */
class ListScreensTest : ScreenTestBase(tries = 60) {
    /**
     * Reads the stored history straight from the DAO as plain words, so assertions can compare the
     * database with the rows on screen.
     */
    private fun history() = get<HistoryDao>().getAll().executeAsList().map { it.word }
    private fun favourites() = get<FavorDao>().getAll().executeAsList().map { it.word }

    /** Starts past the help pages of a first start, looks the words up and opens a list screen. */
    private fun start(vararg words: String, button: () -> View, id: Int): RecyclerView {
        launchHome()
        for ((i, word) in words.withIndex()) {
            enter(word)
            settle { history().size == i + 1 }
        }
        return open(button, id)
    }

    /**
     * The button comes as a lambda, so the view is read when the click happens, after any earlier
     * lookups, rather than when the caller builds its arguments.
     */
    private fun open(button: () -> View, id: Int): RecyclerView {
        button().performClick()
        settle { destination() == id }
        // The list comes from whichever BaseListFragment is now shown, and the second wait holds
        // the return until at least one row is laid out, so callers can index row 0.
        val list = screen<BaseListFragment>().binding.recyclerView
        settle { list.childCount > 0 }
        return list
    }

    /**
     * Only the children currently attached are read, so this lists the rows laid out on screen,
     * not the adapter's whole data.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { row(it).text.toString() }
    private fun RecyclerView.row(i: Int) = getChildAt(i).findViewById<TextView>(R.id.wordlist_word_tv)
    private fun RecyclerView.star(i: Int) = getChildAt(i).findViewById<View>(R.id.wordlist_favourite_btn)

    /**
     * The wait and the assertion need the rows to match the expected words exactly, in the same
     * order, not merely contain them.
     */
    private fun search(text: String, list: RecyclerView, expected: List<String>) {
        screen<BaseListFragment>().binding.searchText.setText(text)
        settle { list.texts() == expected }
        assertEquals(expected, list.texts())
    }

    /** Taps the row and checks that the main screen shows the word's article. */
    private fun opensOnMain(list: RecyclerView, i: Int, shown: String) {
        (list.getChildAt(i)).performClick()
        // Both the destination and the article must match, so an article still showing from before
        // cannot pass the check on its own.
        settle { destination() == R.id.mainFragment && article().contains(shown) }
        assertTrue(article(), article().contains(shown))
    }

    /**
     * Null while no snackbar action is on screen; the tests wait for null to see that the undo bar
     * has gone.
     */
    private fun undoBar() = activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)

    /**
     * Presses the clear control, confirms with the dialog's positive button, then waits until both
     * the stored rows and the list are empty.
     */
    private fun clearAll(list: RecyclerView, stored: () -> List<String>) {
        screen<BaseListFragment>().binding.clearImage.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { stored().isEmpty() && list.childCount == 0 }
        assertEquals(listOf<String>(), stored())
        // The list gives way to the "no items" text; the search field stays.
        assertEquals(View.VISIBLE, screen<BaseListFragment>().binding.noItemsText.visibility)
        assertTrue(screen<BaseListFragment>().binding.searchText.isShown)
    }

    /** A swipe to the end across the row, as a finger would. */
    private fun swipe(list: RecyclerView, i: Int) {
        // The swipe runs along the row's vertical middle.
        val y = list.getChildAt(i).let { it.top + it.height / 2f }
        val t = android.os.SystemClock.uptimeMillis()
        // Each step is 20 ms later and one eighth of the list's width further right, starting 5 px
        // in. For a list 800 px wide, x runs 5, 105, 205 … 805, so the last step ends just past
        // the right edge.
        fun send(action: Int, step: Int) =
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 5f + step * list.width / 8f, y, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..8) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 8)
    }

    @Test
    fun historyListsSearchesStarsAndOpensAWord() {
        // Two lookups typed in Latin. The list shows them in Cyrillic with the newest first.
        val list = start("kuća", "voda", button = { main().binding.searchButton }, id = R.id.historyFragment)
        assertEquals(listOf("вода", "кућа"), list.texts())
        // Latin input also filters the Cyrillic words: "ku" leaves only кућа.
        search("ku", list, listOf("кућа"))
        // The field's clear control empties the search: the whole list again.
        (screen<BaseListFragment>().binding as ListFragmentBindingImpl).mboundView4.performClick()
        // Both rows come back once the field is cleared.
        settle { list.childCount == 2 }
        assertEquals("", screen<BaseListFragment>().binding.searchText.text.toString())
        // Cyrillic input gives the same single row, and row 0 is then кућа for the star and the
        // tap below.
        search("ку", list, listOf("кућа"))
        list.star(0).performClick()
        settle { screen<HistoryFragment>().adapter.items[0].isAtFavourites }
        assertEquals(listOf("кућа"), favourites())
        opensOnMain(list, 0, "кућ")
        // The search there filtered the history the main screen shares; it lists all again.
        settle { main().viewModel.historyList.value?.size == 3 }
        // The word opened from the list is now the newest entry, ahead of the two earlier lookups,
        // so кућа appears twice.
        assertEquals(listOf("кућа", "вода", "кућа"), main().viewModel.historyList.value?.map { it.word })
        // Home, then settings and back: the main screen comes back home, not to the word opened here.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { main().viewState == ViewState.HOME }
        // At home, the back button leads into settings.
        main().binding.backButton.performClick()
        settle { destination() == R.id.settingsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        settle { destination() == R.id.mainFragment }
        assertEquals(ViewState.HOME, main().viewState)
    }

    @Test
    fun historySwipeUndoDismissalAndClearAll() {
        val list = start("kuća", "voda", button = { main().binding.searchButton }, id = R.id.historyFragment)
        val model = screen<HistoryFragment>().viewModel
        // Swipes away row 0, the newest entry, вода.
        swipe(list, 0)
        settle { model.pendingRemoval != null }
        // The row leaves the list at once, while the removal waits on the undo bar.
        assertEquals(listOf("кућа"), list.texts())
        // Undo puts the row back in the list, and the database still holds both words.
        undoBar().performClick()
        settle { undoBar() == null }
        assertEquals(listOf("вода", "кућа"), list.texts())
        assertEquals(listOf("вода", "кућа"), history())
        // This time nothing is undone, so the wait passes only once the database itself has
        // dropped вода.
        swipe(list, 0)
        settle { history() == listOf("кућа") }
        assertEquals(listOf("кућа"), list.texts())
        assertEquals(listOf("кућа"), history())
        clearAll(list, ::history)
    }

    /**
     * Stores two favourites, each as a word and its translation, through the interactor before
     * launching. It then opens the list without any lookups, so the history stays empty.
     */
    private fun favouritesScreen(): RecyclerView {
        runBlocking {
            for (word in listOf("вода" to "вода", "кућа" to "дом"))
                get<FavouritesInteractor>().addFavourite(FavouriteItem(word.first, Language.Serbian, word.second))
        }
        return start(button = { main().binding.micButton }, id = R.id.favouritesFragment)
    }

    @Test
    fun favouritesListSearchesAndOpensAWord() {
        val list = favouritesScreen()
        assertEquals(2, list.childCount)
        // Latin "vo" leaves only вода.
        search("vo", list, listOf("вода"))
        opensOnMain(list, 0, "вод")
    }

    @Test
    fun favouritesRemovalUndoDismissalAndLeaving() {
        val list = favouritesScreen()
        val model = screen<FavouritesFragment>().viewModel
        // The word in row 0 is kept by text, so the later checks do not rely on row order after
        // the removal and the undo.
        val word = list.row(0).text.toString()
        list.star(0).performClick()
        settle { model.selectedItem != null }
        // The starred row leaves the list while its undo bar shows.
        assertEquals(1, list.childCount)
        undoBar().performClick()
        settle { undoBar() == null }
        assertEquals(2, list.childCount)
        assertEquals(2, favourites().size)
        // Unstarred again with no undo, this removal reaches the database.
        list.star(0).performClick()
        settle { favourites().size == 1 }
        assertTrue(word !in list.texts() && word !in favourites())
        // Leaving while the bar still shows dismisses it too: that removal stays.
        list.star(0).performClick()
        // Waits until the pending selection no longer names the first word, which is gone, so the
        // remaining favourite is the one pending.
        settle { model.selectedItem?.item?.word != word }
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back to the main screen leaves the pending removal in place, so no favourites
        // remain.
        settle { destination() == R.id.mainFragment && favourites().isEmpty() }
        assertEquals(listOf<String>(), favourites())
    }

    @Test
    fun favouritesClearAll() {
        clearAll(favouritesScreen(), ::favourites)
    }
}
