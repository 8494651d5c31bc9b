package app.dictionary.data

import c6.c
import c6.d_2

interface ChangeDao : d_2 {

    fun getChanges(): c

    /**
     * insert takes changeId and id as separate values, not a Change.
     */
    fun insert(
        change_id: Int, id: Long,
    )
}
