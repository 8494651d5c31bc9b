/*
 * Holds one history row with a numeric _id plus word, language and value; toString prints _id
 * under the label id.
 */
package app.dictionary.data

data class History(
    val _id: Int,
    val word: String,
    val lang: String,
    val value: String,
) {
    override fun toString(): String {
        return """
  |History [
  |  id: $_id
  |  word: $word
  |  lang: $lang
  |  value_: $value
  |]
  """.trimMargin()
    }
}
