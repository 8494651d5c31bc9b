package app.dictionary.data

import app.queries.RusRefQueries
import c6.d_2

interface RusrefDao : d_2 {

    fun search(name: String, stress: String): RusRefQueries.GetWordRefQuery

    /**
     * kw must be non-null here although Rusref.keyword is nullable; update never takes kw.
     */
    fun insert(
        name: String, stress: String, srbname: String, kw: String,
    )

    fun findByKeyword(
        name: String, stress: String, srbname: String,
    ): RusRefQueries.IsExistsRusRefQuery

    fun update(
        name: String, stress: String, srbname: String,
    )
}
