/*
 * Reads column 0 of a row as a non-null String, the name in hint results.
 */
package app.queries

import com.squareup.sqldelight.db.SqlCursor

internal object WordNameRowMapper {
  fun map(cursor: SqlCursor) = cursor.getString(0)!!
}
