/*
 * Gives query access to stored changes: read them as a Query, or insert one row.
 */
package app.dictionary.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ChangeDao : Transacter {

    fun getChanges(): Query<Change>

    fun insert(
        change_id: Int, id: Long,
    )
}
