/*
 * Holds a word's name and stress with optional keyword and xml; toString prints keyword under the
 * label kw.
 */
package app.dictionary.data

data class Words(
    val name: String,
    val stress: String,
    val keyword: String?,
    val xml: String?,
){
    override fun toString(): String {
        return """
  |Words [
  |  name: $name
  |  stress: $stress
  |  kw: $keyword
  |  xml: $xml
  |]
  """.trimMargin()
    }
}
