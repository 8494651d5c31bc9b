package app.queries

import database.DaoProvider
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Getters are matched by return type, not by name: for example, getSearchDao returns
 * historyQueries.
 */
public class HistoryDatabase(
  driver: SqlDriver,
) : TransacterImpl(driver),
    DaoProvider {
  /**
   * All query objects share one driver and receive this database. HistoryQueries reads
   * database.historyQueries only inside write calls, after this constructor has finished.
   */
  public val transacter: ChangesQueries = ChangesQueries(this, driver)

  public val wordQueries: FavorQueries = FavorQueries(this, driver)

  public val historyQueries: HistoryQueries = HistoryQueries(this, driver)

  public val favorQueries: RusRefQueries = RusRefQueries(this, driver)

  public val rusrefQueries: RusWordQueries = RusWordQueries(this, driver)

  public val changeQueries: WordQueries = WordQueries(this, driver)

  override fun getDictionaryDao(): FavorQueries = wordQueries

  override fun getWordDao(): WordQueries = changeQueries

  override fun getHistoryDao(): RusWordQueries = rusrefQueries

  override fun getFavouritesDao(): ChangesQueries = transacter

  override fun getLanguageDao(): RusRefQueries = favorQueries

  override fun getSearchDao(): HistoryQueries = historyQueries

  /**
   * migrate is empty, so raising version alone leaves existing tables unchanged.
   */
  public object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    /**
     * IF NOT EXISTS makes a second run harmless, but it never alters a table that already exists.
     */
    override fun create(driver: SqlDriver) {
      // The composite key allows one value per word and language pair.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS favor (
          |    word TEXT NOT NULL,
          |    lang TEXT NOT NULL,
          |    value TEXT NOT NULL,
          |    PRIMARY KEY (word, lang)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS ruswords (
          |    name TEXT NOT NULL PRIMARY KEY,
          |    stress TEXT NOT NULL,
          |    srbname TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS history (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    word TEXT NOT NULL,
          |    lang TEXT NOT NULL,
          |    value TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // id is INTEGER PRIMARY KEY, so it aliases rowid without AUTOINCREMENT, and ids of deleted
      // rows may be reused.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS changes (
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    change_id INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS rusref (
          |    name TEXT NOT NULL,
          |    stress TEXT NOT NULL,
          |    srbname TEXT NOT NULL,
          |    kw TEXT,
          |    PRIMARY KEY (name, stress, srbname)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS words (
          |    name TEXT NOT NULL PRIMARY KEY,
          |    stress TEXT NOT NULL,
          |    kw TEXT,
          |    xml TEXT
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
    }
  }
}
