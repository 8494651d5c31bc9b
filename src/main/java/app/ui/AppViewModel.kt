package app.ui

import android.app.Application
import base.BaseViewModel
import interactor.SettingsInteractor

/**
 * The activity's view model: the settings the whole app shares.
 */
class AppViewModel(application: Application, val settingsInteractor: SettingsInteractor) :
    BaseViewModel(application)
