/*
 * Checks the first two starts and a Serbian lookup through the real app. Every test begins with
 * launchAgain, whose first launch lands on the help pages and whose second lands on the main
 * screen. The article is read from the WebView shadow's last loaded data, which stays null while
 * no lookup has succeeded.
 */
package com.dalraro.recnik_android.ui.main

import app.main.ViewState
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Start and Serbian lookup, through the real App, Koin graph, database and main screen. */
class MainScreenTest : ScreenTestBase() {
    /** A first start opens the help pages; the next start shows the main screen at home. */
    private fun launchAgain() {
        launch()
        assertEquals(R.id.helpContainerFragment, destination())
        launch()
        assertEquals(R.id.mainFragment, destination())
    }

    @Test
    fun startsOnTheMainScreenAtHome() {
        launchAgain()
        val fragment = main()
        assertEquals(ViewState.HOME, fragment.viewState)
        assertEquals(R.id.home, fragment.binding.motionLayout.currentState)
        assertEquals(activity.getString(R.string.main_srbLang), fragment.binding.wordText.text.toString())
        assertEquals(activity.getString(R.string.main_rusLang), fragment.binding.typeText.text.toString())
    }

    @Test
    fun serbianWordShowsItsArticle() {
        launchAgain()
        enter("kuća")
        val web = shadowOf(main().binding.webView)
        // Waits until the WebView has loaded any data, then checks that it holds the Cyrillic
        // article.
        settle { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data, web.lastLoadDataWithBaseURL.data.contains("кућ"))
        assertEquals(ViewState.WORD, main().viewState)
        assertEquals(R.id.word, main().binding.motionLayout.currentState)
    }

    @Test
    fun blankAndUnknownWordsShowTheirMessages() {
        launchAgain()
        // Input of only a space counts as blank and shows the empty-input message.
        enter(" ")
        settle { snackbar() != null }
        assertEquals(activity.getString(R.string.empty_input), snackbar())
        // An unknown word shows the no-word message and loads no article.
        enter("qqqq")
        settle { snackbar() == activity.getString(R.string.error_no_word) }
        assertEquals(activity.getString(R.string.error_no_word), snackbar())
        assertEquals(null, shadowOf(main().binding.webView).lastLoadDataWithBaseURL)
    }
}
