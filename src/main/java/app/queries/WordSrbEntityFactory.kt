package app.queries

import app.dictionary.data.Ruswords

public object WordSrbEntityFactory {
  /**
   * Builds a Ruswords with the arguments in the order they are received.
   */
  public fun factory(
    name_: String,
    stress: String,
    srbname: String,
  ): Ruswords = Ruswords(
    name_,
    stress,
    srbname,
  )
}
