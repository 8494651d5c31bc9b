package app.dictionary.data

import app.queries.RusRefQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface RusrefDao : Transacter {

    fun search(name: String?, stress: String?): Query<Rusref>

    /**
     * keyword may be null, as Rusref.keyword is; update never takes it.
     */
    fun insert(
        name: String, stress: String, srbname: String, keyword: String?,
    )

    fun findByKeyword(
        name: String, stress: String, srbname: String,
    ): Query<Boolean>

    fun update(
        name: String, stress: String, srbname: String,
    )
}
