package app.queries

import app.dictionary.data.Words

/**
 * Passes the arguments to Words in the same order; srbname and kw may be null, a null stress throws.
 */
object RusWordFactory : (String, String?, String?, String?) -> Words {
  override fun invoke(name_: String, stress: String?, srbname: String?, kw: String?): Words {
    return Words (
      name_,
      stress!!,
      srbname,
      kw
    )
  }
}
