/*
 * Lets history list rows be swiped away and forwards the swiped row's position to the adapter,
 * which must implement OnSwipeListener for the field assignment to compile.
 */
package ui.swipe

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter

class SwipeCallback(adapter: HistoryAdapter) : ItemTouchHelper.Callback() {

    private val adapter: OnSwipeListener = adapter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // drag up/down and swipe start/end, packed per action state
        return 208947
    }

    /**
     * Returning false means a drag never reorders rows.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position may be RecyclerView.NO_POSITION if the holder is no longer bound.
        adapter.onSwiped(viewHolder.bindingAdapterPosition)
    }

    interface OnSwipeListener {
        fun onSwiped(position: Int)
    }
}
