package app.queries

import model.WordSrb

internal object WordSrbFactory {
  /**
   * Arguments go to WordSrb in the same order they arrive.
   */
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
