package strings

/**
 * Writes the combining accents of Serbian stress as the marks the dictionary data puts after the
 * stressed vowel: acute (long rising) ', inverted breve (long falling) ^, grave (short rising) ‛,
 * double grave (short falling) “ and macron (length) _. Other text is left as it is.
 */
fun String.normalizeStress(): String =
    replace('\u0301', '\'').replace('\u0311', '^').replace('\u0300', '‛')
        .replace('\u030F', '“').replace('\u0304', '_')

/**
 * Drops one pair of double quotes around the text, if it has them.
 */
fun String.unquote(): String = removeSurrounding("\"")
