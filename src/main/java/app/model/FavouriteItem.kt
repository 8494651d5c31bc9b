/*
 * Immutable favourite entry of a word, its language and a value, with equality and hashing over
 * all three fields.
 */
package app.model

class FavouriteItem(
    val word: String,
    val lang: Language,
    val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouriteItem) return false
        if (word != other.word) return false
        if (lang != other.lang) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Folds the word, lang and value hashes with multiplier 31, so items that are equal under
     * equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = word.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "FavouriteItem(word=$word, lang=$lang, value=$value)"
    }
}
