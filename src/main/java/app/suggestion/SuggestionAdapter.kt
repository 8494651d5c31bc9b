/*
 * Lists hint words as tappable text rows in one colour. The adapter reads the caller's items list
 * in place, so a caller changes that list and then calls update. Each row's click goes through
 * ActionClickListener, which is given the adapter and the item bound to that row.
 */
package app.suggestion

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ActionClickListener
import com.dalraro.recnik_android.R

/**
 * The hint words shown under the search field while typing; a tap looks the word up.
 */
class SuggestionAdapter(
    @JvmField val items: MutableList<SuggestionItem>,
    @JvmField val listener: Listener,
    private val color: Int
) : RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.word
        holder.title.setTextColor(color)
        // The listener is rebuilt on each bind and holds this item, so a tap reports what the row
        // last showed.
        holder.title.setOnClickListener(ActionClickListener(this, 4, item))
    }

    /** Shows the current items. */
    @SuppressLint("NotifyDataSetChanged")
    fun update() = notifyDataSetChanged()

    /** Binds the shown rows again. */
    fun refresh() = notifyItemRangeChanged(0, items.size)

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    interface Listener {
        fun onSuggestionSelected(suggestion: SuggestionItem)
    }
}

class SuggestionItem(val word: String)
