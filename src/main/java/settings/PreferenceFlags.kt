package settings

/**
 * Preference flags read from SharedPreferences.
 * Provides a typed abstraction over SharedPreferences.
 */
interface PreferenceFlags {
    /**
     * Read-only flags; this interface offers no way to change them.
     */
    val isSerbianLatin: Boolean
    val isLangSet: Boolean
    val isFirstLaunch: Boolean
    val dbVersion: Int
}
