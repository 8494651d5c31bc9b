/*
 * Builds a Favor from word, lang and value_, in that order.
 */
package app.queries

import app.dictionary.data.Favor

public object FavorEntityFactory {
  public fun factory(
    word: String,
    lang: String,
    value_: String,
  ): Favor = Favor(
    word,
    lang,
    value_,
  )
}
