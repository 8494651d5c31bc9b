package app.queries

import e6.b_2

// EXISTS yields 1 when a matching row is found.
internal object BoolMapper {
  /**
   * Any value other than 1, including 0, maps to false.
   */
  fun map(cursor: b_2) = cursor.getLong(0)!! == 1L
}
