package app.repository

import app.formatting.colorStress
import app.formatting.formatStress
import app.formatting.signStress
import app.grammar.TextUtils2
import app.dictionary.data.Words
import app.text.KeyParser
import app.transliteration.toCyrillic
import app.transliteration.toLatin
import app.util.removeStress
import java.net.URLEncoder

/** The number of a sense marker "I" to "X", 0 for anything else. */
internal fun String.romanToInt() = TextUtils2.romanToInt(this)

/** True for the sense markers "I" to "X". */
internal fun isWord(s: String) = s.romanToInt() != 0

/** Serbian text in the page's script: "SERBIAN_LAT" is Latin, anything else Cyrillic. */
internal fun transliterate(s: String, locale: String) = if (locale == "SERBIAN_LAT") toLatin(s) else toCyrillic(s)

/** A Serbian token in the page's script with its stress as the level says (STRESS_SIGN, STRESS_COLOR or none). */
internal fun srbForm(token: KeyParser, locale: String, stress: String): String {
    val s = transliterate(token.name, locale)
    return when (stress) {
        "STRESS_SIGN" -> s.signStress()
        "STRESS_COLOR" -> s.colorStress()
        else -> removeStress(s)
    }
}

/** A Russian token with its stress as the level says. */
internal fun rusForm(token: KeyParser, stress: String) = token.name.formatStress(stress)

/** The word the article's speak control reads: the headword in Cyrillic. */
internal fun wordInfo(words: Words) = toCyrillic(words.name)

/** A link target as UrlInterceptClient decodes it. */
internal fun encodeRef(s: String): String = URLEncoder.encode(s, "UTF-8")

/** The CSS class of the last span in the text, which later "." and ":" take; SrbWord before any. */
internal fun cssClassOf(html: String): String {
    val i = html.lastIndexOf("CLASS=\"")
    return if (i < 0) "SrbWord" else html.substring(i + 7, html.indexOf('"', i + 7))
}
