package app.grammar

import app.text.KeyParser
import app.util.removeStress

object TextUtils2 {
    /**
     * drops everything from the first "||" onward, then the stress marks of the rest, e.g. "a'||b"
     * gives "a"
     */
    fun stripVariant(keyParser: KeyParser): String =
        removeStress(
            keyParser.name
                .let { s -> s.indexOf("||").let { if (it > -1) s.substring(0, it) else s } }
        )

    /**
     * only "I" through "X" map; any other string, including lowercase, returns 0
     */
    fun romanToInt(roman: String): Int = when (roman) {
        "I" -> 1
        "II" -> 2
        "III" -> 3
        "IV" -> 4
        "V" -> 5
        "VI" -> 6
        "VII" -> 7
        "VIII" -> 8
        "IX" -> 9
        "X" -> 10
        else -> 0
    }
}
