/*
 * Holds name, stress and srbname, all non-null; toString prints each on its own line.
 */
package app.dictionary.data

data class Ruswords(
    val name: String,
    val stress: String,
    val srbname: String,
) {
    override fun toString(): String {
        return """
  |Ruswords [
  |  name: $name
  |  stress: $stress
  |  srbname: $srbname
  |]
  """.trimMargin()
    }
}
