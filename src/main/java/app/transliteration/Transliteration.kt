package app.transliteration

// Serbian Cyrillic letters and their Latin spellings, in the same order.
private const val CYRILLIC = "абвгдђежзијклљмнњопрстћуфхцчџш"
private val LATIN = listOf(
    "a", "b", "v", "g", "d", "đ", "e", "ž", "z", "i", "j", "k", "l", "lj", "m", "n", "nj", "o", "p",
    "r", "s", "t", "ć", "u", "f", "h", "c", "č", "dž", "š",
)

/** Serbian Cyrillic to Latin: "љубав" gives "ljubav"; other characters stay as they are. */
fun toLatin(text: String): String = buildString {
    for (c in text) {
        val i = CYRILLIC.indexOf(c.lowercaseChar())
        append(
            when {
                i < 0 -> c.toString()
                c.isUpperCase() -> LATIN[i].replaceFirstChar { it.uppercaseChar() }
                else -> LATIN[i]
            }
        )
    }
}

/** Serbian Latin to Cyrillic, digraphs first: "ljubav" gives "љубав"; other characters stay. */
fun toCyrillic(text: String): String = buildString {
    var i = 0
    while (i < text.length) {
        val pair = if (i + 1 < text.length) LATIN.indexOf(text.substring(i, i + 2).lowercase()) else -1
        val k = if (pair >= 0) pair else LATIN.indexOf(text[i].lowercase())
        append(
            when {
                k < 0 -> text[i]
                text[i].isUpperCase() -> CYRILLIC[k].uppercaseChar()
                else -> CYRILLIC[k]
            }
        )
        i += if (pair >= 0) 2 else 1
    }
}

@JvmName("latin")
fun String.toLatin(): String = toLatin(this)

@JvmName("cyrillic")
fun String.toCyrillic(): String = toCyrillic(this)
