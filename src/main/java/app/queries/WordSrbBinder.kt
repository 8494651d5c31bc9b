package app.queries

import e6.e_2

class WordSrbBinder(
  val name: String,
  val stress: String,
  val srbName: String,
) : (e_2) -> Unit {
  override fun invoke(e: e_2) {
    // Indexes 1 to 3 follow the column order name, stress, srbName.
    e.f(name, 1)
    e.f(stress, 2)
    e.f(srbName, 3)
  }
}
