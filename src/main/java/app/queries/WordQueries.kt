package app.queries

import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.WordDao
import model.WordSrb

public class WordQueries(
  private val database: Database,
  private val driver: d6.e_2
) : c6.e_2(driver), WordDao {
  public val getWordListeners: MutableList<c6.a_2<*>> =
      CopyOnWriteArrayList()
  
  public val existsListeners: MutableList<c6.a_2<*>> =
      CopyOnWriteArrayList()
  
  public val hintListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  public val countListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  override fun getWord(name: String): WordByNameQuery<WordSrb> {
    val wordByNameQuery = WordByNameQuery(name) {
      // Columns 0 to 2 are name, stress and kw, and each must be non-null.
      WordSrb(it.getString(0)!!, it.getString(1)!!, it.getString(2)!!)
    }
    return wordByNameQuery
  }
  
  override fun getHintWordsSrbLat(
    prefix: String,
  ): HintWordsQuery = HintWordsQuery(prefix)
  
  override fun exists(name: String): c6.a_2<Boolean> = WordExistsQuery(name)
  
  /**
   * count(*) always yields exactly one row, even on an empty table.
   */
  override fun getWordCount(): c6.c<Long> = a5.d_2.h(2098973872, countListeners, driver,
      "word_entity.sq", "getWordCount", """SELECT count(*) FROM words""", RowIdMapper::map)
  
  override fun insert(
    name: String,
    stress: String,
    kw: String?,
    xml: String?,
  ) {
    // Positional VALUES follow table column order, and kw and xml may be null.
    driver.s(897282746, """
    |INSERT OR REPLACE INTO words
    |VALUES(?, ?, ?, ?)""".trimMargin(), WordInsertBinder(name, stress, kw,
        xml))
    H(897282746) {
      database.wordQueries.existsListeners + database.wordQueries.getWordListeners +
          database.wordQueries.hintListeners + database.wordQueries.countListeners
    }
  }
  
  override fun delete(name: String) {
    driver.s(745616812, """
    |DELETE FROM words
    |WHERE name = ?""".trimMargin(), WordNameBinder(name))
    H(745616812) {
      database.wordQueries.existsListeners + database.wordQueries.getWordListeners +
          database.wordQueries.hintListeners + database.wordQueries.countListeners
    }
  }
  
  inner class WordByNameQuery<out T : Any>(
    public val name: String,
    mapper: (e6.b_2) -> T
  ) : c6.a_2<T>(getWordListeners, mapper) {
    /**
     * Matches name case-insensitively, though SQLite lower() folds only ASCII letters by default.
     */
    override fun a(): e6.b_2 = driver.G(13795231, """
    |SELECT name, stress, kw, xml
    |FROM words
    |WHERE lower(name) = lower(?)""".trimMargin(), 1) {
      f(name, 1)
    }
    
    override fun toString(): String = "word_entity.sq:getWord"
  }
  
  inner class WordExistsQuery(
    public val name: String,
  ) : c6.a_2<Boolean>(existsListeners, BoolMapper::map) {
    /**
     * Compares with plain =, without the lower() that getWord uses.
     */
    override fun a(): e6.b_2 = driver.G(-673347183, """
    |SELECT EXISTS (
    |    SELECT name
    |    FROM words
    |    WHERE name = ?
    |)""".trimMargin(), 1) {
      f(name, 1)
    }
    
    override fun toString(): String = "word_entity.sq:isExistsWord"
  }
  
  inner class HintWordsQuery(
    public val prefix: String,
  ) : c6.a_2<String>(hintListeners, WordNameRowMapper::map) {
    // Hints are capped at a fixed number of names.
    public val limit: Long = 100L
    
    /**
     * Prefix and substring matches are merged, and DISTINCT drops names found by both. Names
     * longer than four times the prefix are dropped, so prefix "ab" allows at most eight
     * characters after trim.
     */
    override fun a(): e6.b_2 = driver.G(969992201, """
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
      // Placeholders 1-10 all take prefix. The last WHERE lines drop names whose second letter is
      // ž after prefix "d", or j after "l" or "n".
      f(prefix, 1)
      f(prefix, 2)
      f(prefix, 3)
      f(prefix, 4)
      f(prefix, 5)
      f(prefix, 6)
      f(prefix, 7)
      f(prefix, 8)
      f(prefix, 9)
      f(prefix, 10)
      // Placeholder 11 is the LIMIT. With no ORDER BY, which names fill it is not fixed.
      g(11, limit)
    }
    
    override fun toString(): String = "word_entity.sq:getHintWordsSrbLat"
  }
  
  class WordInsertBinder(
    val name: String,
    val stress: String,
    val kw: String?,
    val xml: String?,
  ) : (e6.e_2) -> Unit {
    override fun invoke(e: e6.e_2) {
      e.f(name, 1)
      e.f(stress, 2)
      e.f(kw, 3)
      e.f(xml, 4)
    }
  }
  
  class WordNameBinder(
    val name: String,
  ) : (e6.e_2) -> Unit {
    override fun invoke(e: e6.e_2) {
      e.f(name, 1)
    }
  }
}
