package app.queries

import e6.b_2

internal object RowIdMapper {
  /**
   * Used for count(*), which always returns one non-null value.
   */
  fun map(cursor: b_2) = cursor.getLong(0)!!
}
