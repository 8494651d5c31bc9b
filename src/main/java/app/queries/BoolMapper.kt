package app.queries

import com.squareup.sqldelight.db.SqlCursor

// EXISTS yields 1 when a matching row is found.
/**
 * True only when column 0 holds exactly 1; 0, 2 or any other value gives false, and a null column
 * throws.
 */
internal object BoolMapper : (SqlCursor) -> Boolean {
  /**
   * Any value other than 1, including 0, maps to false.
   */
  fun map(cursor: SqlCursor) = cursor.getLong(0)!! == 1L

  override fun invoke(cursor: SqlCursor): Boolean {
    val long = cursor.getLong(0)!!
    return long == 1L
  }
}
