/*
 * Declares word lookup, suggestion hints and word count, chosen by dictionary language.
 */
package interactor

import app.model.Language
import app.model.WordPackItem

interface WordInteractor {
    suspend fun lookupWord(word: String, language: Language): WordPackItem?
    suspend fun getSuggestions(word: String, language: Language): List<String>
    suspend fun getWordCount(): Int
}
