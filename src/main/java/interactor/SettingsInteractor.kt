package interactor

import app.model.Language
import app.model.ThemeMode

interface SettingsInteractor {
    fun getThemeMode(): ThemeMode
    fun setThemeMode(theme: ThemeMode)
    fun getLanguage(): Language
    fun setLanguage(language: Language)
    /**
     * Suspends because the first launch may migrate old data first.
     * onMigration is called when old data is found, before it is copied.
     */
    suspend fun getFirstLaunch(onMigration: () -> Unit): Boolean
    fun isSerbianLatinEnabled(): Boolean
    fun setSerbianLatinEnabled(showSerbianLatin: Boolean)
}
