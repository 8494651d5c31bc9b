/*
 * Reads and writes user settings in the SharedPreferences exposed by the holder, using fixed
 * string keys that each getter shares with its setter. Getters query the preferences on every
 * access, so a value written by a setter shows up on the next read. Setters go through edit() and
 * apply(), which update the in-memory values at once and write to disk asynchronously. The stress
 * mark levels can only be read here.
 */
package settings

import app.preferences.AppPreferencesHolder

/**
 * SharedPreferences-backed implementation of [SettingsStore].
 *
 * Reads and writes user settings through the SharedPreferences of
 * [AppPreferencesHolder].
 */
class PrefsSettingsStore(
    val preferences: AppPreferencesHolder,
) : SettingsStore {
    override val isSerbianLatinEnabled: Boolean
        get() = preferences.preferences.getBoolean(
            "serbian_latin_key",
            false,
        )

    /**
     * A missing key yields the empty default, and blank values are mapped to null, so storing ""
     * or "  " reads back as null.
     */
    override val dictionaryLanguage: String?
        get() = preferences.preferences
            .getString(
                "lang_key",
                "",
            )
            .let { if (it.isNullOrBlank()) null else it }

    override val darkThemePreference: Int
        get() = preferences.preferences.getInt(
            "dark_theme_key",
            -1,
        )

    override val serbianStressMarkLevel: Int
        get() = preferences.preferences.getInt(
            "srb_stress_key",
            1,
        )

    override val russianStressMarkLevel: Int
        get() = preferences.preferences.getInt(
            "rus_stress_key",
            1,
        )

    /**
     * Defaults to true until setFirstLaunchCompleted stores false.
     */
    override val isFirstLaunch: Boolean
        get() = preferences.preferences.getBoolean(
            "first_launch_key",
            true,
        )

    override fun setDictionaryLanguage(language: String) {
        preferences.preferences.edit()
            .putString(
                "lang_key",
                language,
            ).apply()
    }

    override fun setSerbianLatinEnabled(enabled: Boolean) {
        preferences.preferences.edit()
            .putBoolean(
                "serbian_latin_key",
                enabled,
            ).apply()
    }

    override fun setDarkThemePreference(value: Int) {
        preferences.preferences.edit()
            .putInt(
                "dark_theme_key",
                value,
            ).apply()
    }

    override fun setFirstLaunchCompleted() {
        preferences.preferences.edit()
            .putBoolean(
                "first_launch_key",
                false,
            ).apply()
    }
}
