package app.queries

import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.Favor
import app.dictionary.data.FavorDao

public class FavorQueries(
  private val database: Database,
  private val driver: d6.e_2
) : c6.e_2(driver), FavorDao {
  public val favorListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  public val searchListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  public val wordListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  /**
   * Newest first by rowid. A row replaced by INSERT OR REPLACE gets a new rowid, so it moves to
   * the front.
   */
  override fun getAll(): c6.c<Favor> = a5.d_2.h(-977832222, favorListeners, driver, "favor_entity.sq",
      "getAll", """SELECT * FROM favor ORDER BY rowid DESC""", FavorRowMapper()::map)
  
  override fun insert(favor: Favor) {
    // With unnamed columns, values land in table column order, so the binder must follow it.
    driver.s(-912257232, """
    |INSERT OR REPLACE
    |INTO favor
    |VALUES (?, ?, ?)""".trimMargin(), FavorEntityBinder(favor))
    // Every write refreshes the favor, search and word listeners alike.
    H(-912257232) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  override fun remove(
    word: String,
    lang: String,
  ) {
    driver.s(-1063923166, """
    |DELETE FROM favor
    |WHERE word = ? AND lang = ?""".trimMargin(), FavorWordBinder(word, lang))
    H(-1063923166) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  override fun clear() {
    // There are no placeholders, so no binder is passed.
    driver.s(1523672095, """DELETE FROM favor""", null)
    H(1523672095) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  override fun isAtFavor(
    word: String,
    lang: String,
  ): IsAtFavorQuery = IsAtFavorQuery(word, lang)
  
  override fun search(
    word: String,
    lang: String,
  ): c6.a_2<Favor> = SearchQuery(word, lang) {
    FavorEntityFactory.factory(it.getString(0)!!, it.getString(1)!!, it.getString(2)!!)
  }
  
  /**
   * Listens on wordListeners, which every favor write refreshes.
   */
  inner class IsAtFavorQuery(
    public val word: String,
    public val lang: String,
  ) : c6.a_2<Boolean>(wordListeners, BoolMapper::map) {
    override fun a(): e6.b_2 = driver.G(584809834, """
    |SELECT EXISTS (
    |    SELECT value
    |    FROM favor
    |    WHERE word = ? AND lang = ?
    |)""".trimMargin(), 2) {
      f(word, 1)
      f(lang, 2)
    }
    
    override fun toString(): String = "favor_entity.sq:isAtFavor"
  }
  
  inner class SearchQuery<out T : Any>(
    public val word: String,
    public val lang: String,
    mapper: (e6.b_2) -> T
  ) : c6.a_2<T>(searchListeners, mapper) {
    /**
     * Placeholders 1-2 take word and 3-4 take lang. Each is a case-insensitive substring match on
     * word or value, and % or _ in the input act as wildcards.
     */
    override fun a(): e6.b_2 = driver.G(-634801633, """
    |SELECT *
    |FROM favor
    |WHERE lower(word) LIKE '%'||lower(?)||'%'
    |OR lower(value) LIKE '%'||lower(?)||'%'
    |OR lower(word) LIKE '%'||lower(?)||'%'
    |OR lower(value) LIKE '%'||lower(?)||'%'
    |ORDER BY rowid DESC""".trimMargin(), 4) {
      f(word, 1)
      f(word, 2)
      f(lang, 3)
      f(lang, 4)
    }
    
    override fun toString(): String = "favor_entity.sq:search"
  }
  
  class FavorEntityBinder(
    val favor: Favor,
  ) : (e6.e_2) -> Unit {
    override fun invoke(e: e6.e_2) {
      e.f(favor.word, 1)
      e.f(favor.lang, 2)
      e.f(favor.value_, 3)
    }
  }
  
  class FavorWordBinder(
    val word: String,
    val lang: String,
  ) : (e6.e_2) -> Unit {
    override fun invoke(e: e6.e_2) {
      e.f(word, 1)
      e.f(lang, 2)
    }
  }
}
