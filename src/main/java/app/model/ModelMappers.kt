package app.model

import app.dictionary.data.Favor
import app.dictionary.data.History
import app.transliteration.toCyrillic
import app.transliteration.toLatin

/**
 * The stored form of a favourite or history row: a Serbian word, and the Serbian value of a
 * Russian word, in Cyrillic whatever script they were shown in.
 */
fun canonicalFavor(word: String, lang: String, value: String) = Favor(
    if (lang == Language.Serbian.code) word.toCyrillic() else word,
    lang,
    if (lang == Language.Russian.code) value.toCyrillic() else value,
)

fun History.toFavor(): Favor = canonicalFavor(word, lang, value)

fun FavouriteItem.titlify(): Favor = canonicalFavor(word, lang.code, value)

/** The row as listed: Serbian text in the script the setting chooses. */
fun History.toHistoryItem(isFavorite: Boolean, isSerbianLatin: Boolean): HistoryItem {
    val language = Language.values().single { it.code == lang }
    val script = { s: String -> if (isSerbianLatin) s.toLatin() else s.toCyrillic() }
    return HistoryItem(
        _id,
        if (language == Language.Serbian) script(word) else word,
        language,
        if (language == Language.Russian) script(value) else value,
        isFavorite,
    )
}
