package app.ui.settings

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.settings.SettingsNavigator
import base.BaseViewModel
import interactor.SettingsInteractor
import ui.swipe.SingleLiveEvent

/**
 * The settings screen: the Serbian alphabet (Latin or Cyrillic) and the theme.
 */
class SettingsViewModel(application: Application, @JvmField val settingsInteractor: SettingsInteractor) :
    BaseViewModel(application) {

    @JvmField
    var navigator: SettingsNavigator? = null

    /** True while Serbian is shown in Latin letters. */
    val serbianLatin = MutableLiveData(settingsInteractor.isSerbianLatinEnabled())

    @JvmField
    val themeMode = MutableLiveData(settingsInteractor.getThemeMode())

    /** Posted after a new theme is stored, for the screen to apply it. */
    @JvmField
    val themeChangedEvent = SingleLiveEvent<Void>()

    /** Stores the Serbian alphabet: Latin when showSerbianLatin is true, Cyrillic otherwise. */
    fun setSerbianLatinEnabled(showSerbianLatin: Boolean) {
        settingsInteractor.setSerbianLatinEnabled(showSerbianLatin)
        serbianLatin.value = showSerbianLatin
    }
}
