/*
 * Implements WordDao over the words table through a SQLDelight driver. getWord, exists, getLookup
 * and getWordCount each return a Query tied to its own listener list. insert and delete run their
 * statement and then notify all four lists on database.wordQueries, so every registered word query
 * is told to re-run after a write. Binders fill placeholders in column order name, stress, kw,
 * xml.
 */
package app.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.WordDao
import app.dictionary.data.Words
import app.queries.HistoryDatabase as Database

public class WordQueries(
  private val database: Database,
  private val driver: SqlDriver
) : TransacterImpl(driver), WordDao {
  public val getWordListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()
  
  public val existsListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()
  
  public val hintListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  public val countListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  /**
   * The lookup lowercases both sides, so a name stored as "Voda" is found by "voda"; names that
   * differ only in case can yield more than one Words.
   */
  override fun getWord(name: String): WordByNameQuery<Words> {
    val wordByNameQuery = WordByNameQuery(name) {
      // Columns 0 to 3 are name, stress, kw and xml; kw and xml may be null.
      Words(it.getString(0)!!, it.getString(1)!!, it.getString(2), it.getString(3))
    }
    return wordByNameQuery
  }
  
  override fun getLookup(
    prefix: String,
  ): HintWordsQuery = HintWordsQuery(prefix)
  
  /**
   * Unlike getWord, this compares name exactly, so case matters.
   */
  override fun exists(name: String): Query<Boolean> = WordExistsQuery(name)
  
  override fun getWordCount(): Query<Long> = Query(2098973872, countListeners, driver,
      "word_entity.sq", "getWordCount", """SELECT count(*) FROM words""", RowIdMapper::map)
  
  override fun insert(
    name: String,
    stress: String,
    kw: String?,
    xml: String?,
  ) {
    // INSERT OR REPLACE replaces a row that collides on a unique key instead of failing; kw and
    // xml may be bound as null.
    driver.execute(897282746, """
    |INSERT OR REPLACE INTO words
    |VALUES(?, ?, ?, ?)""".trimMargin(), 4, WordInsertBinder(name, stress, kw,
        xml))
    notifyQueries(897282746) {
      database.wordQueries.existsListeners + database.wordQueries.getWordListeners +
          database.wordQueries.hintListeners + database.wordQueries.countListeners
    }
  }
  
  override fun delete(name: String) {
    driver.execute(745616812, """
    |DELETE FROM words
    |WHERE name = ?""".trimMargin(), 1, WordNameBinder(name))
    notifyQueries(745616812) {
      database.wordQueries.existsListeners + database.wordQueries.getWordListeners +
          database.wordQueries.hintListeners + database.wordQueries.countListeners
    }
  }
  
  inner class WordByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getWordListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(13795231, """
    |SELECT name, stress, kw, xml
    |FROM words
    |WHERE lower(name) = lower(?)""".trimMargin(), 1) {
      bindString(1, name)
    }
    
    override fun toString(): String = "word_entity.sq:getWord"
  }
  
  inner class WordExistsQuery(
    public val name: String,
  ) : Query<Boolean>(existsListeners, BoolMapper::map) {
    override fun execute(): SqlCursor = driver.executeQuery(-673347183, """
    |SELECT EXISTS (
    |    SELECT name
    |    FROM words
    |    WHERE name = ?
    |)""".trimMargin(), 1) {
      bindString(1, name)
    }
    
    override fun toString(): String = "word_entity.sq:isExistsWord"
  }
  
  inner class HintWordsQuery(
    public val prefix: String,
  ) : Query<String>(hintListeners, WordNameRowMapper::map) {
    // Hints are capped at a fixed number of names.
    public val limit: Long = 100L
    
    /**
     * Takes names starting with the prefix, joined by UNION ALL with names containing it anywhere,
     * keeping only those whose trimmed length is at most four times the prefix length: for prefix
     * "ab" that is 8 characters, and an empty prefix lets through only blank names. DISTINCT drops
     * names found by both branches. When the prefix is exactly d, l or n, names whose second
     * letter is ž, j or j respectively are dropped; any other prefix skips that filter. The same
     * prefix fills all ten text placeholders.
     */
    override fun execute(): SqlCursor = driver.executeQuery(969992201, """
    |SELECT DISTINCT name AS name
    |FROM (
    |    SELECT name
    |    FROM words
    |    WHERE name LIKE ?||'%' AND length(trim(name))<=length(?) * 4
    |    UNION ALL
    |    SELECT name
    |    FROM words
    |    WHERE name LIKE '%'||?||'%' AND length(trim(name))<=length(?) * 4
    |)
    |WHERE (? = 'd' AND substr(name, 2, 1) <> 'ž')
    |OR (? = 'l' AND substr(name, 2, 1) <> 'j')
    |OR (? = 'n' AND substr(name, 2, 1) <> 'j')
    |OR (? <> 'd' AND ? <> 'l' AND ? <> 'n')
    |LIMIT ?""".trimMargin(), 11) {
      bindString(1, prefix)
      bindString(2, prefix)
      bindString(3, prefix)
      bindString(4, prefix)
      bindString(5, prefix)
      bindString(6, prefix)
      bindString(7, prefix)
      bindString(8, prefix)
      bindString(9, prefix)
      bindString(10, prefix)
      // The eleventh placeholder takes limit, so at most 100 names come back.
      bindLong(11, limit)
    }
    
    override fun toString(): String = "word_entity.sq:getHintWordsSrbLat"
  }
  
  class WordInsertBinder(
    val name: String,
    val stress: String,
    val kw: String?,
    val xml: String?,
  ) : (SqlPreparedStatement) -> Unit {
    /**
     * kw and xml may be null and are passed through unchanged to placeholders 3 and 4.
     */
    override fun invoke(e: SqlPreparedStatement) {
      e.bindString(1, name)
      e.bindString(2, stress)
      e.bindString(3, kw)
      e.bindString(4, xml)
    }
  }
  
  class WordNameBinder(
    val name: String,
  ) : (SqlPreparedStatement) -> Unit {
    override fun invoke(e: SqlPreparedStatement) {
      e.bindString(1, name)
    }
  }
}
