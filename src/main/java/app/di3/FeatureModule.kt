/*
 * Declares a Koin module of singletons for text formatting, sync, repositories and interactors.
 * Each get() is resolved by type when its singleton is first requested, so every dependency must
 * be registered in some loaded module, in this file or elsewhere. Interactor implementations and
 * SyncTaskImpl are also bound to their interfaces so that callers can request the interface type.
 * Repositories are registered only under their concrete class.
 */
package app.di3

import app.formatting.RusWordColorHolder
import app.formatting.RusWordFormatting
import app.repository.FavouritesRepository
import app.repository.HistoryRepository
import app.repository.SettingsRepository
import app.repository.UpdateRepository
import app.repository.WordRepository
import interactor.AppInfoInteractor
import interactor.AppInfoInteractorImpl
import interactor.FavouritesInteractor
import interactor.FavouritesInteractorImpl
import interactor.HistoryInteractor
import interactor.HistoryInteractorImpl
import interactor.SettingsInteractor
import interactor.SettingsInteractorImpl
import interactor.WordInteractor
import interactor.WordInteractorImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import sync.SyncTask
import sync.SyncTaskImpl

object FeatureModule {

    val featureModule = module {
        single { RusWordFormatting(get()) }
        single { RusWordColorHolder(get()) }
        // bind adds SyncTask as a second lookup type for the same instance, so get<SyncTask>() and
        // get<SyncTaskImpl>() return one shared object.
        single { SyncTaskImpl(get(), get(), get(), get(), get()) } bind SyncTask::class
        single {
            FavouritesRepository(
                get(),
                get(),
                get()
            )
        }
        single {
            HistoryRepository(
                get(),
                get(),
                get(),
                get()
            )
        }
        single {
            SettingsRepository(
                get(),
                get()
            )
        }
        single {
            UpdateRepository(
                get(),
                get(),
                get()
            )
        }
        single {
            WordRepository(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Interactors here depend on repositories declared above, but declaration order does not
        // matter because lookups happen on first use.
        single {
            FavouritesInteractorImpl(get())
        } bind FavouritesInteractor::class
        single {
            HistoryInteractorImpl(
                get()
            )
        } bind HistoryInteractor::class
        single {
            SettingsInteractorImpl(
                get(),
                get()
            )
        } bind SettingsInteractor::class
        single {
            AppInfoInteractorImpl(
                get()
            )
        } bind AppInfoInteractor::class
        single {
            WordInteractorImpl(
                get()
            )
        } bind WordInteractor::class

    }


}
