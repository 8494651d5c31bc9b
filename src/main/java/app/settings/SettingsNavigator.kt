package app.settings

/**
 * Where the settings screen's back, help and about controls lead.
 */
interface SettingsNavigator {
    fun onBackClick()
    fun onHelpClick()
    fun onAboutClick()
}
