package app.repository

class SerbianLatinSettingJob(
    private val repository: SettingsRepository
) {

    /**
     * Only emits Unit so history listeners refresh. No setting is changed.
     */
    suspend fun invoke() {
        // Notifies listeners of the history update event
        repository.historyUpdateEventDispatcher.dispatch(Unit)
    }
}
