/*
 * Sets up one SQLDelight database over a single SqlDriver. It creates a query object for each
 * table group and serves them through the DaoProvider getters. Every query object gets this
 * database as its transacter, which lets a write in one object notify the live queries stored in
 * another. Schema is what builds the tables on a fresh driver. Its create step makes six tables
 * and seeds the changes row, and the table layouts fix the column order that the cursor mappers
 * read by index.
 */
package app.queries

import database.DaoProvider
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

public class HistoryDatabase(
  driver: SqlDriver,
) : TransacterImpl(driver),
    DaoProvider {
  /**
   * Each query object receives `this` while the database is still being built. This works because
   * HistoryQueries reads database.historyQueries only inside notify lambdas, which run after
   * construction has finished.
   */
  public val changeQueries: ChangesQueries = ChangesQueries(this, driver)

  public val favorQueries: FavorQueries = FavorQueries(this, driver)

  public val historyQueries: HistoryQueries = HistoryQueries(this, driver)

  public val rusRefQueries: RusRefQueries = RusRefQueries(this, driver)

  public val rusWordQueries: RusWordQueries = RusWordQueries(this, driver)

  public val wordQueries: WordQueries = WordQueries(this, driver)

  override fun getDictionaryDao(): FavorQueries = favorQueries

  override fun getWordDao(): WordQueries = wordQueries

  override fun getHistoryDao(): RusWordQueries = rusWordQueries

  override fun getFavouritesDao(): ChangesQueries = changeQueries

  override fun getLanguageDao(): RusRefQueries = rusRefQueries

  override fun getSearchDao(): HistoryQueries = historyQueries

  public object Schema : SqlDriver.Schema {
    /**
     * The driver compares this number with the stored schema version to decide whether to call
     * create or migrate.
     */
    override val version: Int
      get() = 1

    /**
     * Each CREATE uses IF NOT EXISTS, so running create again on an existing file leaves tables
     * and rows as they are. In favor, the composite key means a second row with the same word and
     * lang conflicts. In history, AUTOINCREMENT ids are never handed out again after a delete.
     */
    override fun create(driver: SqlDriver) {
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
      // The one row that holds the last applied change id, which the update writes with UPDATE.
      driver.execute(null, "INSERT OR IGNORE INTO changes VALUES (?, ?)", 2) {
        // The seeded row has id 1 and change_id 0. OR IGNORE keeps an already advanced change_id
        // if create runs again.
        bindLong(1, 1)
        bindLong(2, 0)
      }
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
    }
  }
}
