package listeners

import com.dalraro.recnik_android.ui.lists.history.HistoryFragment

class HistoryListLambda(val fragment: HistoryFragment): (Any?) -> Unit {

	override fun invoke(p1: Any?) {
		// The unchecked cast fails on null or on a non-List argument.
		@Suppress("UNCHECKED_CAST")
		val savedList = p1 as List<Nothing>
		val adapter = fragment.adapter
		// Items are replaced, then the listener is told about emptiness before notifyDataSetChanged() runs.
		if (savedList.isNotEmpty()) {
			adapter.items.clear()
			adapter.items.addAll(savedList)
			adapter.listener.onNotEmpty()
			adapter.notifyDataSetChanged()
		}
		else {
			adapter.items.clear()
			adapter.listener.onEmpty()
			adapter.notifyDataSetChanged()
		}
	}
}
