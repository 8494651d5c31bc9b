/*
 * Fills three statement placeholders in order with name, stress and srbName, for a statement whose
 * parameters follow that order.
 */
package app.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class WordSrbBinder(
  val name: String,
  val stress: String,
  val srbName: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(e: SqlPreparedStatement) {
    e.bindString(1, name)
    e.bindString(2, stress)
    e.bindString(3, srbName)
  }
}
