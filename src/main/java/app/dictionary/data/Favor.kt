/*
 * Holds a favorite entry's word, language and value; toString prints each on its own line.
 */
package app.dictionary.data

data class Favor(
    val word: String,
    val lang: String,
    val value: String,
) {
    override fun toString(): String {
        return """
  |Favor [
  |  word: $word
  |  lang: $lang
  |  value_: $value
  |]
  """.trimMargin()
    }
}
