/*
 * Reads four cursor columns in order into RusWordFactory. A null in column 0 or 1 throws, while
 * columns 2 and 3 may be null.
 */
package app.queries

import app.dictionary.data.Words
import com.squareup.sqldelight.db.SqlCursor

internal class RusWordMapper : (SqlCursor) -> Words {
  private val wordFactory: (String, String?, String?, String?) -> Words = RusWordFactory

  override fun invoke(cursor: SqlCursor): Words {
    return wordFactory (
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }
}
