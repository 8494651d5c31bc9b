/*
 * Holds one word's data for display: language, name, HTML body, reverse word, text-to-speech word,
 * history id and favourite flag. Equality and hashing cover all seven fields.
 */
package app.model

class WordPackItem(
    @JvmField
    val lang: Language,
    @JvmField
    val name: String,
    val html: String,
    @JvmField
    val reverseWord: String,
    @JvmField
    val ttsWord: String,
    val historyId: Int,
    val isAtFavourites: Boolean) {

    /**
     * Because isAtFavourites is compared, toggling the favourite flag makes an otherwise identical
     * item unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WordPackItem) return false
        if (lang != other.lang) return false
        if (name != other.name) return false
        if (html != other.html) return false
        if (reverseWord != other.reverseWord) return false
        if (ttsWord != other.ttsWord) return false
        if (historyId != other.historyId) return false
        if (isAtFavourites != other.isAtFavourites) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lang.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + html.hashCode()
        result = 31 * result + reverseWord.hashCode()
        result = 31 * result + ttsWord.hashCode()
        // historyId is added directly, since an Int is its own hash.
        result = 31 * result + historyId
        result = 31 * result + (if (isAtFavourites) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WordPackItem(lang=$lang, name=$name, html=$html, reverseWord=$reverseWord, ttsWord=$ttsWord, historyId=$historyId, isAtFavourites=$isAtFavourites)"
    }


}
