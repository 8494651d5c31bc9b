/*
 * Sends word lookups and hint requests to the repository's Russian or Serbian method according to
 * the language, and reads the word count from its word source. Before each lookup, the current
 * stress mark levels and the Serbian Latin flag are bundled into WordSettings.
 */
package interactor

import app.model.Language
import app.model.WordPackItem
import app.repository.WordRepository
import app.settings.WordSettings

class WordInteractorImpl(
    private val repository: WordRepository,
) : WordInteractor {

    /**
     * Hints of both languages go through the repository.
     */
    override suspend fun getSuggestions(word: String, language: Language) = when (language) {
        Language.Russian -> repository.getRusHintWords(word)
        Language.Serbian -> repository.getSrbHintWords(word)
    }

    override suspend fun getWordCount(): Int {
        return repository.wordDataSource.getWordCount().toInt()
    }

    override suspend fun lookupWord(word: String, language: Language): WordPackItem? {
        with(repository.preferencesDataSource) {
            // Preferences are read again on every call, so changed settings apply from the next
            // lookup.
            val settings = WordSettings(
                russianStressMarkLevel,
                serbianStressMarkLevel,
                isSerbianLatinEnabled,
            )

            return when (language) {
                Language.Russian -> repository.getRusWord(word, settings)
                Language.Serbian -> repository.getSrbWord(word, settings)
            }
        }
    }
}
