/*
 * Converts a cursor row into a Favor by reading columns 0, 1 and 2 as word, lang and value and
 * passing them to FavorEntityFactory; a null column throws.
 */
package app.queries

import com.squareup.sqldelight.db.SqlCursor
import app.dictionary.data.Favor

internal class FavorRowMapper {
  private val mapper: (String, String, String) -> Favor = FavorEntityFactory::factory
  
  fun map(cursor: SqlCursor): Favor {
    val word = cursor.getString(0)!!
    val lang = cursor.getString(1)!!
    val value_ = cursor.getString(2)!!
    return mapper(
      word,
      lang,
      value_
    )
  }
}
