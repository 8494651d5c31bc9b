package app.queries

import app.dictionary.data.Ruswords

internal object WordSrbFactory {
  /**
   * Arguments go to Ruswords in the same order they arrive.
   */
  fun factory(
    name: String,
    stress: String,
    srbname: String,
  ): Ruswords = Ruswords(
    name,
    stress,
    srbname,
  )
}
