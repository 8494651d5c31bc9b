package com.dalraro.recnik_android.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.dalraro.recnik_android.MainActivity
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ScreenTestBase
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import speech.TextToSpeechHolder
import java.io.File

/**
 * Not a test: opens the app (App and MainActivity on Robolectric), optionally types -Dword=... and presses
 * Enter, then does the -Dsteps=... a user would (see README), prints the texts on screen and in a shown dialog,
 * the messages shown during a step, the article shown and what was spoken, and saves the window as a PNG.
 * Run: mvn -B test -Dtest=Start [-Dword=kuća] [-Dsteps=tap:main_swap_btn;enter:дом] [-Dscreenshot=target/screen.png]
 *      [-Dqualifiers=w411dp-h891dp]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// settle() lets the app's work and animations run, 20 steps of 100 ms each.
class Start : ScreenTestBase(20) {
    @Test
    fun run() {
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        start()
        settle()
        val word = System.getProperty("word")
        val steps = System.getProperty("steps")?.split(';')?.filter { it.isNotBlank() }.orEmpty()
        if (word != null || steps.isNotEmpty()) {
            // A first launch opens the help pages: close them as a user would, then type.
            activity.findViewById<View>(R.id.close_btn)?.performClick()
            settle()
        }
        word?.let { type(it, enter = true); settleShowingMessages() }
        // The phone's speech engine reports it is ready (Robolectric's stand-in never calls back by itself).
        get<TextToSpeechHolder>().tts.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        for (step in steps) {
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            val web = activity.findViewById<WebView>(R.id.main_webView)
            when (verb) {
                "type", "enter" -> type(arg, enter = verb == "enter")
                "tap" -> views().filter { name(it) == arg.substringBefore('#') }
                    .getOrNull(arg.substringAfter('#', "0").toInt())?.let { touch(it) }
                "back" -> activity.onBackPressedDispatcher.onBackPressed()
                "link" -> shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "file:///$arg")
                "swipe" -> touch(web, arg.toFloat(), web)
                else -> println("Start: unknown step $step")
            }
            settleShowingMessages()
            // A theme change recreates the activity: go on with the one shown now.
            activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .filterIsInstance<MainActivity>().singleOrNull() ?: activity
            println("Start: did $step")
        }
        val root = activity.window.decorView
        println("Start: on screen:")
        views().forEach { printTexts(it) }
        activity.findViewById<WebView>(R.id.main_webView)?.takeIf { it.isShown }?.let {
            println("Start: article: " + shadowOf(it).lastLoadDataWithBaseURL?.data)
        }
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText }?.let { println("Start: spoken: $it") }
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot", "target/screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: wrote ${out.absolutePath} ${bmp.width}x${bmp.height}")
    }

    /** Types into the shown screen's text field: the focused one, else the first shown, tapped first as a user would. */
    private fun type(text: String, enter: Boolean) {
        val field = (activity.currentFocus as? EditText)?.takeIf { it.isShown }
            ?: views().filterIsInstance<EditText>().first { it.isShown }
        if (!field.isFocused) { touch(field); settle() }
        field.setText(text)
        if (enter) field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    /** A message bar lasts about as long as a step: its text is printed when it appears. */
    private var message: String? = null
    private fun settleShowingMessages() = settle {
        snackbar()?.takeIf { it != message }?.let { println("Start: message: $it") }
        message = snackbar()
        false
    }

    // The activity's window and those of its dialogs.
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    private fun views(view: View? = null): List<View> = if (view == null) windows().flatMap { views(it) }
        else listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    // A view's id name; an id made at run time (a pager's page) is no resource and has none.
    private fun name(view: View) = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView) {
            if (view.text.isNotEmpty() || view is EditText)
                println("  ${name(view) ?: view.javaClass.simpleName}: ${view.text.ifEmpty { "(${view.hint ?: ""})" }}")
        }
        // A star shows which of its two images it has.
        (view as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId }?.takeIf { it > 0 }
            ?.let { view.resources.getResourceEntryName(it) }?.takeIf { it.startsWith("ic_star") }
            ?.let { println("  ${name(view)}: $it") }
    }
}
