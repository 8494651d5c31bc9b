package com.dalraro.recnik_android.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.dalraro.recnik_android.MainActivity
import com.dalraro.recnik_android.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test: opens the app (App and MainActivity on Robolectric), optionally types -Dword=... and presses
 * Enter, prints the texts on screen and the article shown, and saves the window as a PNG.
 * Run: mvn -B -o test -Dtest=Start [-Dword=kuća] [-Dscreenshot=target/screen.png] [-Dqualifiers=w411dp-h891dp]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    // App starts Koin and initializes WorkManager once per Application; each test has a new one.
    @After fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private lateinit var activity: MainActivity

    // Lets the app's work and animations run: Robolectric draws no frames itself, so each step draws the
    // window once, as a phone's display would (MotionLayout moves between its states while drawn).
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
        Thread.sleep(20)
    }

    @Test
    fun run() {
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        System.getProperty("word")?.let { word ->
            // A first launch opens the help pages: close them as a user would, then type.
            activity.findViewById<View>(R.id.close_btn)?.performClick()
            settle()
            val field = activity.findViewById<EditText>(R.id.main_textInput)
            field.requestFocus()
            field.setText(word)
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            settle()
        }
        val root = activity.window.decorView
        println("Start: on screen:")
        printTexts(root)
        activity.findViewById<WebView>(R.id.main_webView)?.takeIf { it.isShown }?.let {
            println("Start: article: " + shadowOf(it).lastLoadDataWithBaseURL?.data)
        }
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot", "target/screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: wrote ${out.absolutePath} ${bmp.width}x${bmp.height}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView) {
            val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
            if (view.text.isNotEmpty() || view is EditText) println("  $name: ${view.text.ifEmpty { "(${view.hint ?: ""})" }}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
