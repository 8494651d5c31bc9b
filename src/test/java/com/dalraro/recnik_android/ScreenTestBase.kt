package com.dalraro.recnik_android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import com.dalraro.recnik_android.ui.main.MainFragment
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the screen tests share: the real App and MainActivity on Robolectric, and bounded waits for their work. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTestBase(private val tries: Int = 40) {
    protected lateinit var activity: MainActivity

    // App starts Koin and initializes WorkManager once per Application; each test has a new one.
    @After fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    // Bounded polling of the main looper; each step draws the window once so MotionLayout animates.
    protected fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)))
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * A finger on the view's window: down at the view's centre, then up [dx] further to the right. The
     * article's WebView has no size on Robolectric, so its gestures go to it directly.
     */
    protected fun touch(v: View, dx: Float = 0f, target: View = v.rootView) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        val moves = if (dx == 0f) listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f)
        else listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 2, MotionEvent.ACTION_MOVE to dx,
            MotionEvent.ACTION_UP to dx)
        for ((action, d) in moves)
            target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + d, y, 0))
    }

    protected fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts the app: a first start stops at the help pages, a later one settles on the main screen. */
    protected fun launch() {
        start()
        settle { destination() != R.id.mainFragment }
    }

    /** The first start opens the help pages; the second shows the main screen at home. */
    protected fun launchHome() = repeat(2) { launch() }

    protected fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    @Suppress("UNCHECKED_CAST")
    protected fun <T> screen() = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.primaryNavigationFragment as T

    protected fun main() = screen<MainFragment>()

    /** Types the word on the main screen and presses Enter. */
    protected fun enter(word: String) = main().binding.searchEdit.apply {
        setText(word)
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    protected fun article() = shadowOf(main().binding.webView).lastLoadDataWithBaseURL?.data ?: ""

    protected fun snackbar() = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    protected inline fun <reified T : Any> get(): T = GlobalContext.get().get()
}
