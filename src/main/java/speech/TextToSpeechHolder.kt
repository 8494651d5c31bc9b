package speech

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * The app's one TextToSpeech engine. ready turns true once the engine has started.
 */
class TextToSpeechHolder(context: Context) {

    @JvmField
    var ready = false

    /** The last word spoken; the same word twice in a row is spoken slowly. */
    @JvmField
    var lastWord = ""

    @JvmField
    val tts = TextToSpeech(context) { status -> ready = status == TextToSpeech.SUCCESS }

    companion object {
        @JvmField
        val serbianLocale = Locale("sr", "RS")

        @JvmField
        val defaultLocale = Locale("ru", "RU")
    }
}
