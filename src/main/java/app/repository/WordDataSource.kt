package app.repository

import app.dictionary.data.Rusref
import app.dictionary.data.Ruswords
import app.dictionary.data.Words

/** Finds the rusref rows of one sense (name, stress) of a Russian word. */
typealias WordRefFunction = suspend (String, String) -> List<Rusref>

/** Finds a Serbian word by its Latin key. */
typealias SrbWordFunction = suspend (String) -> Words?

/**
 * The dictionary tables: Serbian words by their Latin key, Russian words by their key, and the
 * hint words for a typed prefix.
 */
interface WordDataSource {
    suspend fun getSrbWord(name: String): Words?
    suspend fun getRusWord(word: String): Ruswords?
    suspend fun getWordRef(name: String, stress: String): List<Rusref>
    fun getHintWords(prefix: String): List<String>
    fun getRusHintWords(prefix: String): List<String>
    fun getWordCount(): Long
}
