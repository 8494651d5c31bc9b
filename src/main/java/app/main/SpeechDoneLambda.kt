package app.main

/**
 * Speech is done: the screen brings its speak control back.
 */
internal class SpeechDoneLambda(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.speechDoneEvent.postValue(null)
}
