/*
 * Builds the Koin module that declares the app's object graph: two shared singletons, one
 * WorkManager worker and six view models. Each factory lambda fills every constructor argument
 * with get(), which Koin resolves by type from the same graph.
 */
package app.di4

import app.main.MainViewModel
import app.ui.AppViewModel
import app.ui.about.AboutViewModel
import app.ui.settings.SettingsViewModel
import app.util.ContextHelper
import com.dalraro.recnik_android.service.DbWorker
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesViewModel
import com.dalraro.recnik_android.ui.lists.history.HistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import speech.TextToSpeechHolder

object AppModules {

    val appModule = module {
        //Context
        single { ContextHelper(get()) }
        // single keeps one instance for the whole Koin context, so every consumer gets the same
        // TextToSpeechHolder.
        single { TextToSpeechHolder(get()) }
        // worker lets WorkManager obtain DbWorker through Koin with its three arguments injected.
        worker { DbWorker(get(), get(), get()) }
        // viewModel gives each ViewModel owner its own instance that survives configuration
        // changes.
        viewModel { AppViewModel(get(), get()) }
        viewModel { SettingsViewModel(get(), get()) }
        viewModel { FavouritesViewModel(get(), get()) }
        viewModel { HistoryViewModel(get(), get(), get()) }
        viewModel { MainViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { AboutViewModel(get(), get(), get()) }
    }

}
