/*
 * Holds grammar data for one word, which keeps its source KeyParser and one nullable detail object
 * for each part of speech. The type field selects which of them toString prints. The nested
 * classes are plain mutable holders whose toString output is only for display. Declension builds
 * every case from a shared stem plus a per-case ending.
 */
package app.grammar

import app.text.KeyParser
import enums.EnumOrdinals

class Word(val source: KeyParser) {
    var noun: Noun? = null
    var verb: Verb? = null
    var adjective: Adjective? = null
    var numeral: Numeral? = null
    var preposition: Preposition? = null
    var adverb: Adverb? = null
    var type = 7

    override fun toString(): String {
        // type is first mapped through EnumOrdinals.ordinal. Results 0 to 5 pick a part of speech,
        // and any other result prints [unknown], even if a detail object is set.
        when (EnumOrdinals.ordinal(type)) {
            0 -> return "[noun $noun] "
            1 -> return "[verb $verb] "
            2 -> return "[adjective $adjective] "
            3 -> return "[numeral $numeral] "
            4 -> return "[propos $preposition] "
            5 -> return "[adverb $adverb] "
        }
        return "[unknown] "
    }

    class Noun {
        var nominative = ""
        var pluralForm = ""
        var genitiveForm = ""
        var pluralGender = ""
        var declension: Declension? = null
        var onlyPlural = false

        override fun toString(): String {
            // Prints the genitive form first, and the nominative without a label between the other
            // fields.
            return "genetiveForm=" + genitiveForm + " | " + nominative + " | pluralForm=" + pluralForm + " | pluralGender=" + pluralGender + " | onlyPlural=" + onlyPlural
        }
    }

    class Verb {
        var infinitive = ""
        var returnable = false

        override fun toString(): String {
            return "$infinitive | returnable=$returnable"
        }
    }

    class Adjective {
        var nonmutable = false
        var masculineForm = ""
        var feminineForm = ""
        var neuterForm = ""

        override fun toString(): String {
            // A nonmutable adjective prints only that flag, and its three forms are not shown.
            if (nonmutable) {
                return "nonmutable"
            } else {
                return "$masculineForm | $feminineForm | $neuterForm"
            }
        }
    }

    class Numeral {
        var ordinal = false
        var masculineForm = ""
        var feminineForm = ""
        var neuterForm = ""

        override fun toString(): String {
            // A non-ordinal numeral still starts with a space before its masculine form.
            return (if (ordinal) "порядк" else "") + " " + masculineForm + " | " + feminineForm + " | " + neuterForm
        }
    }

    class Preposition {
        var text = ""

        override fun toString(): String {
            return text
        }
    }

    class Adverb {
        override fun toString(): String {
            // Adverb has no data, so Word's toString prints only its own label around an empty
            // string.
            return ""
        }
    }

    class Declension(
        var stem: String,
        var nominative: String,
        var genitive: String,
        var dative: String,
        var vocative: String,
        var locative: String
    ) {
        /**
         * These two endings are not constructor parameters, so each Declension starts with these
         * defaults until they are reassigned.
         */
        var accusative = "у"
        var instrumental = "ом"

        override fun toString(): String {
            val sb = StringBuilder()
            // Each case prints as stem plus ending. For example, stem "ab" with genitive "c" gives
            // "Gen: abc".
            sb.append("Nom: ").append(stem).append(nominative)
            sb.append(" | Gen: ").append(stem).append(genitive)
            sb.append(" | Dat: ").append(stem).append(dative)
            sb.append(" | Akk: ").append(stem).append(accusative)
            sb.append(" | Vok: ").append(stem).append(vocative)
            sb.append(" | Instr: ").append(stem).append(instrumental)
            sb.append(" | Lok: ").append(stem).append(locative).append('.')
            return sb.toString()
        }
    }
}
