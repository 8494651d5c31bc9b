package app.queries

import com.squareup.sqldelight.db.SqlCursor

/**
 * True only when column 0 holds exactly 1; 0, 2 or any other value gives false, and a null column
 * throws.
 */
internal object BoolMapper : (SqlCursor) -> Boolean {
  override fun invoke(cursor: SqlCursor): Boolean {
    val long = cursor.getLong(0)!!
    return long == 1L
  }
}
