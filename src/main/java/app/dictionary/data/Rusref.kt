/*
 * Holds name, stress and srbname plus an optional keyword; toString prints keyword under the label
 * kw.
 */
package app.dictionary.data

data class Rusref(
    val name: String,
    val stress: String,
    val srbname: String,
    val keyword: String?,
) {
    override fun toString(): String {
        return """
  |Rusref [
  |  name: $name
  |  stress: $stress
  |  srbname: $srbname
  |  kw: $keyword
  |]
  """.trimMargin()
    }
}
