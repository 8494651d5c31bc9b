/*
 * Builds a Favor from the first three cursor columns through FavorEntityFactory.factory; a null in
 * any of them throws.
 */
package app.queries

import app.dictionary.data.Favor
import com.squareup.sqldelight.db.SqlCursor

internal class WordMapper : (SqlCursor) -> Favor {
  private val wordFactory: (String, String, String) -> Favor = FavorEntityFactory::factory

  override fun invoke(cursor: SqlCursor): Favor {
    return wordFactory (
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
    )
  }
}
