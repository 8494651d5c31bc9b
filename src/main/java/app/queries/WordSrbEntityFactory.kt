/*
 * Builds a WordSrb, the imported Ruswords type, from name_, stress and srbname, in that order.
 */
package app.queries

import app.dictionary.data.Ruswords as WordSrb

public object WordSrbEntityFactory {
  public fun factory(
    name_: String,
    stress: String,
    srbname: String,
  ): WordSrb = WordSrb(
    name_,
    stress,
    srbname,
  )
}
