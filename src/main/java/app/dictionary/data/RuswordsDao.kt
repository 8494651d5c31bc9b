/*
 * Reads and writes Ruswords rows by name: getLookup and getStress return whole rows, getByName a
 * String, exists a Boolean; only getStress accepts a null name.
 */
package app.dictionary.data

import app.queries.RusWordQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface RuswordsDao : Transacter {

    fun getLookup(name: String): Query<Ruswords>

    fun getStress(name: String?): Query<Ruswords>

    fun getByName(name: String): Query<String>

    fun insert(
        name: String, stress: String, srbname: String,
    )

    fun exists(name: String): Query<Boolean>

    fun delete(_word: String)
}
