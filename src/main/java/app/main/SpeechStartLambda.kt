package app.main

/**
 * Speech has started: the screen shows the speech progress in place of its speak control.
 */
internal class SpeechStartLambda(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.speechStartEvent.postValue(null)
}
