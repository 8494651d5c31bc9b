/*
 * Reads and writes the theme, the dictionary language and the Serbian Latin preference through the
 * settings repository's preference source. Stored values become enums by matching their mode or
 * code. The first-launch check clears the stored flag before it asks the old-data repository to
 * migrate, so it can report true only once per stored flag.
 */
package interactor

import app.model.Language
import app.model.ThemeMode
import app.repository.OldDataRepository
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class SettingsInteractorImpl(
    private val repository: SettingsRepository,
    private val oldDataRepository: OldDataRepository
) : SettingsInteractor {
    override fun getThemeMode(): ThemeMode {
        val darkTheme = repository.preferencesDataSource.darkThemePreference
        // single throws unless exactly one theme mode has the stored value.
        return ThemeMode.entries.single {
            it.mode == darkTheme
        }
    }

    override fun setThemeMode(theme: ThemeMode) {
        repository.preferencesDataSource.setDarkThemePreference(theme.mode)
    }

    override fun getLanguage(): Language {
        // A missing stored language falls back to Serbian, while a stored code that matches no
        // entry makes single throw.
        return repository.preferencesDataSource.dictionaryLanguage?.let { lang ->
            Language.entries.single {
                it.code == lang
            }
        } ?: Language.Serbian
    }

    override fun setLanguage(language: Language) {
        repository.preferencesDataSource.setDictionaryLanguage(language.code)
    }

    // True only on a first launch that had no old data to migrate
    override suspend fun getFirstLaunch(onMigration: () -> Unit): Boolean {
        if (repository.preferencesDataSource.isFirstLaunch) {
            // The flag is cleared before migrating, so a later call returns false even if this
            // migration throws.
            repository.preferencesDataSource.setFirstLaunchCompleted()

            if (!oldDataRepository.migrateOldDataIfNeed(onMigration)) {
                return true
            }
        }
        return false
    }

    override fun isSerbianLatinEnabled(): Boolean {
        return repository.preferencesDataSource.isSerbianLatinEnabled
    }

    override fun setSerbianLatinEnabled(showSerbianLatin: Boolean) {
        repository.preferencesDataSource.setSerbianLatinEnabled(showSerbianLatin)
        // The new value is stored at once, but onSerbianLatinChanged runs later in the repository
        // scope, so this call returns before that work finishes.
        repository.scope.launch {
            repository.onSerbianLatinChanged()
        }
    }
}
