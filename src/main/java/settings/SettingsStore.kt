package settings

/**
 * Settings storage abstraction covering language, stress marks, theme
 * and first-launch state.
 */
interface SettingsStore {

    /** Whether Serbian Latin is enabled. */
    val isSerbianLatinEnabled: Boolean

    /** The currently selected language, or null if not set or blank. */
    val dictionaryLanguage: String?

    /** The user's dark theme preference, -1 if not set. */
    val darkThemePreference: Int

    /** Sets the Serbian Latin preference. */
    fun setSerbianLatinEnabled(enabled: Boolean)

    /** Whether this is the first time the app is being launched. */
    val isFirstLaunch: Boolean

    /** Serbian stress mark setting. */
    val serbianStressMarkLevel: Int

    /** Russian stress mark setting. */
    val russianStressMarkLevel: Int

    /** Persists the user's language selection. */
    fun setDictionaryLanguage(language: String)

    /** Persists the user's dark theme preference. */
    fun setDarkThemePreference(value: Int)

    /** Marks that the first launch has been completed. */
    fun setFirstLaunchCompleted()
}
