package app.model

class HistoryItem(
    val historyId: Int,
    val word: String,
    val lang: Language,
    val value: String,
    val isAtFavourites: Boolean) {

    /**
     * historyId is compared too, so entries with the same word, language and value but different ids are
     * unequal. Toggling isAtFavourites also breaks equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryItem) return false
        if (historyId != other.historyId) return false
        if (word != other.word) return false
        if (lang != other.lang) return false
        if (value != other.value) return false
        if (isAtFavourites != other.isAtFavourites) return false
        return true
    }

    override fun hashCode(): Int {
        var result = historyId
        result = 31 * result + word.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + value.hashCode()
        // The flag adds 1 when true and 0 when false.
        result = 31 * result + (if (isAtFavourites) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "HistoryItem(historyId=$historyId, word=$word, lang=$lang, value=$value, isAtFavourites=$isAtFavourites)"
    }
}
