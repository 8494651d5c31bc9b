package keylayouts

/** Names of KeyParser's layouts, for its toString. */
object KeyLayoutNames {
    fun nameOf(layout: Int): String = when (layout) {
        2 -> "RUS"
        3 -> "SRB"
        else -> "DEFAULT"
    }
}
