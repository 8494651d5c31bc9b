/*
 * Exercises the main screen's jobs one by one: Russian and Serbian lookups, hint words, the
 * language swap, links inside the article, the star, the recent history at home, back navigation,
 * swipes on the article and speech. Each step acts on views of the binding read through b, waits
 * with settle for the article HTML, the view state or the motion layout's state, then asserts. b
 * is a getter, so every use reads the binding of the main fragment now shown. A test that needs
 * the binding left behind must keep a copy, as the swipe test does with left. The star's state is
 * read from the drawable resource its image was created from.
 */
package com.dalraro.recnik_android.ui.main

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dictionary.data.WordDao
import app.main.ViewState
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import speech.TextToSpeechHolder

/** The main screen's jobs, driven through the real App, Koin graph, database and screen. */
class MainScreenJobsTest : ScreenTestBase() {
    private val b get() = main().binding

    /** Types the word, presses Enter and waits for the article that shows [shown]. */
    private fun lookUp(word: String, shown: String) {
        enter(word)
        // The wait needs both the article text and the motion layout's word state, so later clicks
        // act on a layout that has finished moving.
        settle { article().contains(shown) && b.motionLayout.currentState == R.id.word }
    }

    /**
     * The article is passed as the failure message, so a failed check prints the whole HTML.
     */
    private fun assertShows(html: String) = assertTrue(article(), article().contains(html))

    private fun string(id: Int) = activity.getString(id)

    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /**
     * Asks the shadow of the view's drawable which resource it was created from; the view must be
     * an ImageView, or the cast throws.
     */
    private fun star(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    /**
     * Reads the text of the view with the given id inside row i of the home history list.
     */
    private fun row(i: Int, id: Int) = b.historyList.getChildAt(i).findViewById<TextView>(id).text.toString()

    @Test
    fun russianWordShowsItsRussianArticle() {
        launchHome()
        // At home, this button swaps the languages: the source label then reads Russian and the
        // target label Serbian.
        b.shareButton.performClick()
        settle { b.wordText.text == string(R.string.main_rusLang) }
        assertEquals(string(R.string.main_srbLang), b.typeText.text.toString())
        lookUp("дом", "RusWord")
        assertShows("<SPAN CLASS=\"RusWord\">до́м</SPAN>")
        assertEquals(R.id.word, b.motionLayout.currentState)
        assertEquals(View.VISIBLE, b.contentView.visibility)
        assertEquals(View.INVISIBLE, b.progressView.visibility)
    }

    @Test
    fun typingShowsHintWordsAndATapLooksOneUp() {
        launchHome()
        b.searchEdit.requestFocus()
        // The text ends in an escaped combining character, and the field keeps only "kn". Hint
        // rows appear while the layout is in its input state.
        b.searchEdit.setText("kn\u0301")
        settle { b.motionLayout.currentState == R.id.input && b.suggestionList.childCount > 0 }
        assertEquals("kn", b.searchEdit.text.toString())
        val hint = b.suggestionList.getChildAt(0) as TextView
        assertEquals("књига", hint.text.toString())
        // Tapping the first hint looks up that word, so the article carries the hint's text.
        touch(hint)
        settle { article().contains("књига") }
        assertShows("<SPAN CLASS=\"SrbWord\">`књига</SPAN>")
    }

    @Test
    fun swapTogglesTheLanguageOrLooksUpTheReverseWord() {
        launchHome()
        // The button swaps to Russian, and a tap on the target label swaps back to Serbian.
        b.shareButton.performClick()
        settle { b.wordText.text == string(R.string.main_rusLang) }
        b.typeText.performClick()
        settle { b.wordText.text == string(R.string.main_srbLang) }
        lookUp("kuća", "кућ")
        // With a Serbian article shown, the same button looks up the word's Russian reverse word
        // instead of swapping, and the source label then reads Russian.
        b.shareButton.performClick()
        settle { article().contains("RusWord") }
        assertShows("<SPAN CLASS=\"RusWord\">до́м</SPAN>")
        assertEquals(string(R.string.main_rusLang), b.wordText.text.toString())
        // An entry without a Russian keyword has no reverse word.
        get<WordDao>().insert("sat", "са'т", null, "са'т$" + "C#м$" + "N#.")
        // Tapping the source label toggles the language back to Serbian before the new entry is
        // looked up.
        b.wordText.performClick()
        settle { b.wordText.text == string(R.string.main_srbLang) }
        lookUp("sat", "сат")
        b.shareButton.performClick()
        // For the entry without a keyword, the button only shows the error, and the language stays
        // Serbian.
        settle { snackbar() != null }
        assertEquals(string(R.string.error_no_reverse), snackbar())
        assertEquals(string(R.string.main_srbLang), b.wordText.text.toString())
    }

    @Test
    fun linksInTheArticleLookUpTheirWords() {
        launchHome()
        lookUp("kuća", "кућ")
        // Link taps are simulated by calling the client's URL override directly. The first link,
        // with a double @, opens a Russian article, and the Russian article holds a single-@ link
        // back to кућа, which the second call follows.
        val web = shadowOf(b.webView)
        web.webViewClient.shouldOverrideUrlLoading(b.webView, "file:///@@%D0%B4%D0%BE%D0%BC")
        settle { article().contains("RusWord") }
        assertShows("<SPAN CLASS=\"RusWord\">до́м</SPAN>")
        assertShows("<A HREF=\"@кућа\"")
        web.webViewClient.shouldOverrideUrlLoading(b.webView, "file:///@кућа")
        settle { article().contains("SrbWord") }
        assertShows("<SPAN CLASS=\"SrbWord\">`кућа</SPAN>")
    }

    @Test
    fun starAddsAndRemovesTheShownWord() {
        launchHome()
        lookUp("voda", "вод")
        // While a word is shown, this button is the star, outlined until the word is a favourite.
        assertEquals(R.drawable.ic_star_outlined, star(b.clearButton))
        b.clearButton.performClick()
        settle { star(b.clearButton) == R.drawable.ic_star_filled }
        assertEquals(R.drawable.ic_star_filled, star(b.clearButton))
        b.clearButton.performClick()
        settle { star(b.clearButton) == R.drawable.ic_star_outlined }
        assertEquals(R.drawable.ic_star_outlined, star(b.clearButton))
    }

    @Test
    fun recentHistoryListsTheLastLookupsOpensAndStarsThem() {
        launchHome()
        lookUp("kuća", "кућ")
        lookUp("voda", "вод")
        lookUp("hleb", "хлеб")
        back()
        // Three lookups were made, but home lists exactly two rows.
        settle { b.motionLayout.currentState == R.id.home && b.historyList.childCount == 2 }
        // Newest first, as many rows as fit: word, translation, history id.
        assertEquals(listOf("хлеб", "вода"), (0..1).map { row(it, R.id.mainlist_wordFrom_tv) })
        assertEquals("вода", row(1, R.id.mainlist_wordTo_tv))
        // The second row, вода, shows history id 2, since it was the second of the three lookups.
        assertEquals("2", row(1, R.id.mainlist_idFrom_tv))
        // The previous-word text at home names the newest lookup.
        assertEquals("хлеб", b.translationText.text.toString())
        // Touching a row's favourite area stars that word and stays at home.
        touch(b.historyList.getChildAt(1).findViewById(R.id.mainlist_favourite_layout))
        settle { star(b.historyList.getChildAt(1).findViewById(R.id.mainlist_favourite_btn)) == R.drawable.ic_star_filled }
        assertEquals(R.drawable.ic_star_filled, star(b.historyList.getChildAt(1).findViewById(R.id.mainlist_favourite_btn)))
        assertEquals(ViewState.HOME, main().viewState)
        // Tapping the row itself opens the word, and its star already shows filled.
        touch(b.historyList.getChildAt(1))
        settle { article().contains("`вода") && main().viewState == ViewState.WORD }
        assertShows("<SPAN CLASS=\"SrbWord\">`вода</SPAN>")
        assertEquals(R.drawable.ic_star_filled, star(b.clearButton))
    }

    @Test
    fun backAndClearMoveBetweenTheStates() {
        launchHome()
        lookUp("kuća", "кућ")
        // Focusing the field moves from the word state to typing.
        b.searchEdit.requestFocus()
        settle { main().viewState == ViewState.TYPING }
        // Back goes one state at a time: typing to word, then word to home.
        back()
        settle { main().viewState == ViewState.WORD && b.motionLayout.currentState == R.id.word }
        assertEquals(R.id.word, b.motionLayout.currentState)
        back()
        settle { main().viewState == ViewState.HOME && b.motionLayout.currentState == R.id.home }
        assertEquals(R.id.home, b.motionLayout.currentState)
        // At home, the menu button goes to typing, clears any text already in the field and
        // focuses it.
        b.searchEdit.setText("abc")
        b.menuButton.performClick()
        settle { main().viewState == ViewState.TYPING }
        assertEquals("", b.searchEdit.text.toString())
        assertTrue(b.searchEdit.isFocused)
        back()
        // The wait needs the motion layout at rest at either end, not partway through a
        // transition.
        settle { main().viewState == ViewState.HOME && b.motionLayout.progress.let { it == 0f || it == 1f } }
        // A back press at home with nothing else to undo finishes the activity.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun swipesOnTheArticleAndATripAwayKeepTheirWord() {
        launchHome()
        lookUp("hleb", "хлеб")
        lookUp("kuća", "кућ")
        // Right at home, with no restart: the previous-word text names the latest lookup, which opens.
        back()
        settle { main().viewState == ViewState.HOME }
        assertEquals("кућа", b.translationText.text.toString())
        touch(b.webView, 200f, b.webView)
        settle { main().viewState == ViewState.WORD }
        assertEquals(ViewState.WORD, main().viewState)
        // Starts the activity again, with the history kept.
        launch()
        // After a restart home's text names the latest lookup too.
        assertEquals("кућа", b.translationText.text.toString())
        lookUp("voda", "вод")
        // Right: back to the word before, which the previous-word text names.
        assertEquals("кућа", b.translationText.text.toString())
        touch(b.webView, 200f, b.webView)
        settle { article().contains("`кућа") }
        assertShows("<SPAN CLASS=\"SrbWord\">`кућа</SPAN>")
        // Left: the star toggles the shown word's favourite.
        touch(b.webView, -200f, b.webView)
        settle() // the card's swipe animation runs to its end
        settle { star(b.clearButton) == R.drawable.ic_star_filled }
        assertEquals(R.drawable.ic_star_filled, star(b.clearButton))
        // Once the swipe animation has run, the card is fully opaque again.
        assertEquals(1f, b.cardView.alpha)
        // Keeps the binding shown now; after the trip to the history screen and back, b reads a
        // new binding while left still holds this one.
        val left = b
        b.searchButton.performClick()
        settle { destination() == R.id.historyFragment }
        back()
        // The wait also needs a non-empty article, so the assertions run only after the word has
        // been drawn again.
        settle { destination() == R.id.mainFragment && article() != "" }
        assertEquals(ViewState.WORD, main().viewState)
        assertShows("`кућа")
        assertEquals(View.VISIBLE, b.contentView.visibility)
        // The binding of the view left behind is no longer fed the screen's text.
        b.searchEdit.setText("дом")
        settle()
        assertFalse(left.hasPendingBindings())
    }

    @Test
    fun speakSpeaksTheShownWordAndBringsTheControlsBack() {
        launchHome()
        lookUp("kuća", "кућ")
        // Registers the Serbian locale with the shadow speech engine, then reports a successful
        // init, so the holder can set the language and speak.
        ShadowTextToSpeech.addLanguageAvailability(TextToSpeechHolder.serbianLocale)
        val tts = shadowOf(main().viewModel.textToSpeechHolder.tts)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        b.speakButton.performClick()
        assertEquals("кућа", tts.lastSpokenText)
        assertEquals(TextToSpeechHolder.serbianLocale, tts.currentLanguage)
        // While it speaks, the progress stands in for the speak control.
        var speaking = false
        // Steps the main looper one task at a time, ten at most, and records whether the progress
        // bar showed at any point while the speak button was hidden.
        for (i in 0 until 10) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            speaking = speaking || b.progressBar.visibility == View.VISIBLE && b.speakButton.visibility != View.VISIBLE
        }
        assertTrue(speaking)
        // Once all pending work has run, the speak button is back and the progress bar is hidden.
        settle()
        assertEquals(View.VISIBLE, b.speakButton.visibility)
        assertEquals(View.INVISIBLE, b.progressBar.visibility)
    }
}
