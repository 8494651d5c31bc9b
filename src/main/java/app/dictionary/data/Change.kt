/*
 * Pairs an id with a change id; equality uses both, and toString prints one field per line.
 */
package app.dictionary.data

data class Change(
    val changeId: Int,
    val id: Long,
) {
    // id is hashed before changeId
    override fun hashCode(): Int = id.hashCode() * 31 + changeId

    override fun toString(): String {
        return """
  |Changes [
  |  id: $id
  |  change_id: $changeId
  |]
  """.trimMargin()
    }
}
