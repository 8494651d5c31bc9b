/*
 * Builds a Change, passing id first and changeId second to its constructor.
 */
package app.queries

import app.dictionary.data.Change

internal object ChangeFactory {
  fun factory(
    changeId: Long,
    id: Int,
  ): Change = Change(
    id,
    changeId,
  )
}
