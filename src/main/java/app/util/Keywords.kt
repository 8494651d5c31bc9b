package app.util

// The stress and variant marks of the dictionary's text, as KeyParser reads them.
private const val STRESS_MARKS = "^_'’‛“|"

/** The text without its stress and variant marks: "ку'ћа" gives "кућа". */
fun removeStress(text: String): String = text.filterNot { it in STRESS_MARKS }

/** The ruswords key of a Russian keyword: no stress marks, trimmed, lower case. */
fun normalizeKeyword(keyword: String): String = removeStress(keyword).trim().lowercase()

/** A LIKE pattern matching text anywhere. */
fun likeContains(text: String): String = "%$text%"

/** A LIKE pattern matching text at the start. */
fun likePrefix(text: String): String = "$text%"
