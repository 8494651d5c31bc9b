package app.main

import android.util.Log

/**
 * Speech has started. The view model has no event for it, so only the log shows it.
 */
internal class SpeechStartLambda(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        Log.d("TextToSpeech", "speaking ${viewModel.wordResult.value?.ttsWord}")
    }
}
