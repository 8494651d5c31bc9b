/*
 * Exposes read-only flags from the holder's common SharedPreferences, reading each key afresh on
 * every access.
 */
package settings

import app.preferences.CommonPreferencesHolder

/**
 * Implementation of PreferenceFlags backed by SharedPreferences.
 */
class SharedPrefsFlags(val preferences: CommonPreferencesHolder) : PreferenceFlags {

    override val isSerbianLatin: Boolean
        get() = preferences.commonPreferences.getBoolean("SERBIAN_LATIN", false)

    /**
     * Unlike the other flags, a missing LANG key reads as true.
     */
    override val isLangSet: Boolean
        get() = preferences.commonPreferences.getBoolean("LANG", true)

    override val isFirstLaunch: Boolean
        get() = preferences.commonPreferences.getBoolean("FIRST_LAUNCH", true)

    /**
     * Reads as -1 when no version has been stored.
     */
    override val dbVersion: Int
        get() = preferences.commonPreferences.getInt("DB_VERSION", -1)
}
