package app.speech

import android.speech.tts.UtteranceProgressListener

/**
 * Reports the start and the end of an utterance (an error ends it too).
 */
class SpeechProgressListener(
    private val onStart: () -> Unit,
    private val onDone: () -> Unit
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) = onStart()

    override fun onDone(utteranceId: String?) = onDone()

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = onDone()
}
