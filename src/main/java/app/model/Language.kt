/*
 * Enumerates two languages, each tagged with a three-letter code.
 */
package app.model

enum class Language(val code: String) {

    Serbian("srb"),
    Russian("rus")
}
