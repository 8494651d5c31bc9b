/*
 * Builds a WordSrb from name, stress and srbname, passed straight to its constructor in that
 * order.
 */
package app.queries

import app.dictionary.data.Ruswords as WordSrb

internal object WordSrbFactory {
  fun factory(
    name: String,
    stress: String,
    srbname: String,
  ): WordSrb = WordSrb(
    name,
    stress,
    srbname,
  )
}
