/*
 * Callback that empties the history fragment's search field and ignores its argument.
 */
package listeners

import com.dalraro.recnik_android.ui.lists.history.HistoryFragment

class ClearInputLambda(val fragment: HistoryFragment): (Any?) -> Unit {

	override fun invoke(p1: Any?) { fragment.binding.searchText.setText("") }
}
