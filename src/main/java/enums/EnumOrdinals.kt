package enums

/** The part-of-speech types 1 to 6 of app.grammar.Word as 0 to 5; -1 for any other. */
object EnumOrdinals {
    fun ordinal(type: Int): Int = if (type in 1..6) type - 1 else -1
}
