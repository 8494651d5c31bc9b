package app.queries

import e6.b_2

internal object WordNameRowMapper {
  /**
   * Reads only the first column, and a null value throws.
   */
  fun map(cursor: b_2) = cursor.getString(0)!!
}
