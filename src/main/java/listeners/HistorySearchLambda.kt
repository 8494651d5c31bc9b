/*
 * Callback that casts its argument to a filter string and asks the history view model to update
 * its list.
 */
package listeners

import com.dalraro.recnik_android.ui.lists.history.HistoryFragment

class HistorySearchLambda(val fragment: HistoryFragment): (Any?) -> Unit {

	override fun invoke(p1: Any?) {
		val filter = p1 as String
		val viewModel = fragment.viewModel
		viewModel.updateList(filter)
	}
}
