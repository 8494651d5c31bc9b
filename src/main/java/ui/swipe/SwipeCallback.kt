package ui.swipe

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter

class SwipeCallback(adapter: HistoryAdapter) : o_2.d_2() {

    /**
     * Stored as the interface type, so HistoryAdapter must implement OnSwipeListener.
     */
    private val adapter: OnSwipeListener = adapter

    override fun b(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2): Int {
        // drag up/down and swipe start/end, packed per action state
        return 208947
    }

    /**
     * Returning false means a drag never moves the item.
     */
    override fun e(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.b0_2,
        target: RecyclerView.b0_2
    ) = false

    override fun f(viewHolder: RecyclerView.b0_2) {
        // The adapter receives the swiped holder's position.
        adapter.onSwiped(viewHolder.d())
    }

    interface OnSwipeListener {
        fun onSwiped(position: Int)
    }
}
