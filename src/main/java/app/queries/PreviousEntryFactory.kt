/*
 * Builds a History from id, word, lang and value in that order; getPrevious uses it as its default
 * mapper.
 */
package app.queries

import app.dictionary.data.History

internal object PreviousEntryFactory : (Int, String, String, String) -> History {
  override fun invoke(
    id: Int,
    word: String,
    lang: String,
    value_: String,
  ): History {
    return History (
      id,
      word,
      lang,
      value_
    )
  }
}
