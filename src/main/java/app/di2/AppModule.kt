/*
 * Declares Koin bindings for the preference holders, and get() resolves each constructor argument
 * from the container.
 */
package app.di2

import app.preferences.AppPreferencesHolder
import app.preferences.CommonPreferencesHolder
import org.koin.dsl.bind
import org.koin.dsl.module
import settings.PreferenceFlags
import settings.SharedPrefsFlags

object AppModule {

    val appModule = module {

        single {
            AppPreferencesHolder(get())
        }

        factory {
            CommonPreferencesHolder(get())
        }

        // A new instance is created per request, and it can also be injected as PreferenceFlags.
        factory {
            SharedPrefsFlags(get())
        } bind PreferenceFlags::class

    }
}
