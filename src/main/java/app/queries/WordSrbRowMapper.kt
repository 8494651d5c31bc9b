/*
 * Converts a cursor row into a WordSrb: columns 0, 1 and 2 are read as non-null strings and handed
 * to WordSrbEntityFactory as name, stress and srbname; a null column throws.
 */
package app.queries

import app.dictionary.data.Ruswords as WordSrb
import com.squareup.sqldelight.db.SqlCursor

internal class WordSrbRowMapper {
  private val mapper: (String, String, String) -> WordSrb = WordSrbEntityFactory::factory
  
  fun map(cursor: SqlCursor): WordSrb {
    val name = cursor.getString(0)!!
    val stress = cursor.getString(1)!!
    val srbname = cursor.getString(2)!!
    return mapper(
      name,
      stress,
      srbname
    )
  }
}
