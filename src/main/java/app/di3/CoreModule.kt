/*
 * Declares a Koin module with one OldDataRepository singleton whose five constructor arguments are
 * resolved by type from loaded modules.
 */
package app.di3

import app.repository.OldDataRepository
import org.koin.dsl.module

object CoreModule {
    val coreModule = module {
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
