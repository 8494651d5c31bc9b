/*
 * A Serializable copy of a word pack that stores its language as the language's code string. The
 * secondary constructor copies every field from a WordPackItem.
 */
package app.main

import app.model.WordPackItem
import java.io.Serializable

data class SerializableWordPack(
    val lang: String,
    val name: String,
    val html: String,
    val reverseWord: String,
    val ttsWord: String,
    val isAtFavourites: Boolean,
    val historyId: Int
) : Serializable {
    constructor(wordPack: WordPackItem) : this(
        wordPack.lang.code,
        wordPack.name,
        wordPack.html,
        wordPack.reverseWord,
        wordPack.ttsWord,
        wordPack.isAtFavourites,
        wordPack.historyId
    )
}
