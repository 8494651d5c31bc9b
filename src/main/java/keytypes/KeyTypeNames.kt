package keytypes

/** Names of KeyParser's token types, for its toString. */
object KeyTypeNames {
    fun nameOf(type: Int): String = when (type) {
        1 -> "N"
        2 -> "WORD"
        3 -> "DIGIT"
        4 -> "OP"
        5 -> "M"
        6 -> "SIGN"
        else -> "?"
    }
}
