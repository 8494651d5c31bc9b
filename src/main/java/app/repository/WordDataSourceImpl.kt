/*
 * Answers each lookup with one query on the dictionary DAOs; no function here switches thread, so
 * the suspend ones also run on the caller's dispatcher.
 */
package app.repository

import app.dictionary.data.Rusref
import app.dictionary.data.RusrefDao
import app.dictionary.data.Ruswords
import app.dictionary.data.RuswordsDao
import app.dictionary.data.WordDao
import app.dictionary.data.Words

class WordDataSourceImpl(
    private val wordDao: WordDao,
    private val ruswordsDao: RuswordsDao,
    private val rusrefDao: RusrefDao,
) : WordDataSource {
    /**
     * No matching row gives null rather than an error.
     */
    override suspend fun getSrbWord(name: String): Words? = wordDao.getWord(name).executeAsOneOrNull()

    override suspend fun getRusWord(word: String): Ruswords? = ruswordsDao.getStress(word).executeAsOneOrNull()

    override suspend fun getWordRef(name: String, stress: String): List<Rusref> = rusrefDao.search(name, stress).executeAsList()

    override fun getHintWords(prefix: String): List<String> = wordDao.getLookup(prefix).executeAsList()

    override fun getRusHintWords(prefix: String): List<String> = ruswordsDao.getByName(prefix).executeAsList()

    /**
     * executeAsOne needs exactly one row from the count query.
     */
    override fun getWordCount(): Long = wordDao.getWordCount().executeAsOne()
}
