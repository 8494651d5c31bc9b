/*
 * Registers one shared PrefsSettingsStore in Koin, also injectable as SettingsStore.
 */
package app.di2

import org.koin.dsl.bind
import org.koin.dsl.module
import settings.PrefsSettingsStore
import settings.SettingsStore

object RepositoryModule {

    val repositoryModule = module {
        single {
            PrefsSettingsStore(get())
        } bind SettingsStore::class
    }
}
