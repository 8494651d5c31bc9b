package com.dalraro.recnik_android.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import app.main.ViewState
import com.dalraro.recnik_android.MainActivity
import com.dalraro.recnik_android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1 start and J2 Serbian lookup, through the real App, Koin graph, database and main screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var activity: MainActivity

    // App starts Koin and initializes WorkManager once per Application; each test has a new one.
    @After fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    // Bounded polling of the main looper; each step draws the window once so MotionLayout animates.
    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
            if (until()) return
            Thread.sleep(10)
        }
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { destination() != R.id.mainFragment }
    }

    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun main() = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.primaryNavigationFragment as MainFragment

    /** A first start opens the help pages; the next start shows the main screen at home. */
    private fun launchAgain() {
        launch()
        assertEquals(R.id.helpContainerFragment, destination())
        launch()
        assertEquals(R.id.mainFragment, destination())
    }

    private fun enter(word: String) = main().binding.searchEdit.apply {
        setText(word)
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    private fun snackbar() = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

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
        settle { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data, web.lastLoadDataWithBaseURL.data.contains("кућ"))
        assertEquals(ViewState.WORD, main().viewState)
        assertEquals(R.id.word, main().binding.motionLayout.currentState)
    }

    @Test
    fun blankAndUnknownWordsShowTheirMessages() {
        launchAgain()
        enter(" ")
        settle { snackbar() != null }
        assertEquals(activity.getString(R.string.empty_input), snackbar())
        enter("qqqq")
        settle { snackbar() == activity.getString(R.string.error_no_word) }
        assertEquals(activity.getString(R.string.error_no_word), snackbar())
        assertEquals(null, shadowOf(main().binding.webView).lastLoadDataWithBaseURL)
    }
}
