package wordview

import app.dictionary.data.Favor
import app.dictionary.data.History
import app.model.Language
import app.model.WordPackItem
import app.model.canonicalFavor

/**
 * One rendered article: the language code of the looked-up word (definitionId), its headword
 * (alias), the page HTML, the word of the reverse translation (also the favourite's and history
 * row's value) and the word for speech.
 */
class WordResult(
    val definitionId: String,
    val alias: String,
    val content: String,
    val reference: String,
    val info: String,
) {
    fun toFavor(): Favor = canonicalFavor(alias, definitionId, reference)

    fun toHistory(): History = toFavor().let { History(0, it.word, it.lang, it.value) }

    fun toPackItem(isFavourite: Boolean, historyId: Int) = WordPackItem(
        Language.values().single { it.code == definitionId }, alias, content, reference, info, historyId, isFavourite
    )
}
