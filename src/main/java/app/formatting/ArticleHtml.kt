package app.formatting

import app.dictionary.data.Words
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import app.util.removeStress
import app.util2.CoreUtils
import colors.ColorProvider

// The marks written right after a stressed vowel (KeyParser).
private val STRESSED = Regex("(.)['’^‛“]")

// The article's CSS classes with their styles; the colours come from ColorProvider.
private val STYLES = listOf(
    "SrbWord" to "font-weight:bold", "SrbMemo" to "", "SrbRef" to "", "RusWord" to "font-weight:bold",
    "RusRef" to "", "RusMemo" to "font-style:italic", "RusComment" to "font-style:italic",
    "WordPart" to "font-weight:bold", "Digit" to "font-weight:bold", "Spec" to "", "Stress" to "",
)

/** The head of an article page and the opening of its body; callers close it with "\n</div></BODY></HTML>". */
fun htmlHead(colorProvider: ColorProvider): String =
    "<HTML><HEAD><META CHARSET=\"UTF-8\"><STYLE>BODY{color:${colorProvider.colorOf("text")};" +
        "background:${colorProvider.colorOf("background")}} A{text-decoration:none} P.P1{margin:0.3em 0 0.3em 1em} " +
        STYLES.joinToString(" ") { (css, style) -> ".$css{color:${colorProvider.colorOf(css)};$style}" } +
        "</STYLE></HEAD><BODY><div>"

/** A Russian word with its stress shown as the level says: an accent (STRESS_SIGN), a colour (STRESS_COLOR) or not at all. */
fun String.formatStress(type: String): String = when (type) {
    "STRESS_SIGN" -> removeStress(replace(STRESSED, "$1\u0301"))
    "STRESS_COLOR" -> colorStress()
    else -> removeStress(this)
}

/** The stressed vowels coloured. */
fun String.colorStress(): String = removeStress(replace(STRESSED, "<SPAN CLASS=\"Stress\">$1</SPAN>"))

/** A Serbian word with its stress sign; CoreUtils.applyStressMarks reads Cyrillic, so Latin text goes through it in Cyrillic. */
fun String.signStress(): String {
    val cyrillic = toCyrillic(this)
    val signed = CoreUtils.applyStressMarks(Words("", cyrillic, null, null))
    return if (cyrillic == this) signed else toLatin(signed)
}
