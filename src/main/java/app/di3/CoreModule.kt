package app.di3

import app.repository.OldDataRepository
import settings.PreferenceFlags
import org.koin.dsl.module
import settings.SettingsStore

object CoreModule {
    val coreModule = module {
        // Each get() is filled by type from any loaded module, so the order of definitions here
        // does not matter.
        single {
            SettingsStore(
                get(),
                get()
            )
        }
        single { PreferenceFlags() }
        single {
            OldDataRepository(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
