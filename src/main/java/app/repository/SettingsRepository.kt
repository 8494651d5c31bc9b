package app.repository

import app.events.HistoryUpdateEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import settings.SettingsStore

class SettingsRepository(
    val preferencesDataSource: SettingsStore,
    val historyUpdateEventDispatcher: HistoryUpdateEventDispatcher
) {
    /**
     * With SupervisorJob, one failing child does not cancel the others. Main.immediate skips
     * redispatch when already on main.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Has the history re-rendered in the script the setting now chooses. */
    suspend fun onSerbianLatinChanged() = SerbianLatinSettingJob(this).invoke()

}
