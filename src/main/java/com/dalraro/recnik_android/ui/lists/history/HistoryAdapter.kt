/*
 * Binds history entries to word-list rows and handles swipes on them. Its users fill items, and
 * the adapter changes that list only in onSwiped. The HistoryListener given to the adapter
 * receives each removed entry with its old position and the empty signal. Every view holder also
 * carries that listener, so click handlers built from a holder can reach it.
 */
package com.dalraro.recnik_android.ui.lists.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ui.clicks.ItemClickListener
import app.ui.clicks.ActionClickListener
import com.dalraro.recnik_android.R
import app.model.FavouriteItem
import app.model.HistoryItem
import app.model.Language
import app.databinding.ItemWordlistBinding
import ui.swipe.SwipeCallback

class HistoryAdapter(
    val listener: HistoryListener
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>(), SwipeCallback.OnSwipeListener {

    /**
     * The listener is told before removeAt, so RemovedItem still holds the entry and its index.
     * For example, swiping position 0 of a one-item list reports RemovedItem(item, 0), empties
     * items, calls onEmpty and then notifies removal at 0.
     */
    override fun onSwiped(position: Int) {
        val thisPosition = position
        listener.onItemRemoved(RemovedItem(items[position], thisPosition))
        items.removeAt(position)
        if (items.size == 0) listener.onEmpty()
        notifyItemRemoved(position)
    }

    /**
     * Callers fill and replace this list and must notify the adapter themselves. Only removal is
     * notified here.
     */
    val items = ArrayList<HistoryItem>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {

        val item = items[position]
        with(holder.binding) {

            wordView.apply {
                // A font scale below 1.3 allows three lines, and 1.3 or more allows two. For
                // example, 1.0 gives 3 and 1.5 gives 2, with longer text cut at the end.
                maxLines =
                    if (root.context.applicationContext.resources.configuration.fontScale < 1.3f) 3 else 2
                ellipsize = TextUtils.TruncateAt.END
            }
            valueView.apply {
                maxLines =
                    if (root.context.applicationContext.resources.configuration.fontScale < 1.3f) 3 else 2
                ellipsize = TextUtils.TruncateAt.END
            }

            root.apply {
                // Both branches put word in wordView and value in valueView. Only the colours
                // depend on lang, and the textRus colour goes to the Russian side.
                val otherLang = item.value
                val currentLang = item.word

                if (item.lang == Language.Russian) {
                    wordView.setTextColor(ContextCompat.getColor(context, R.color.textRus))
                    wordView.text = currentLang

                    valueView.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
                    valueView.text = otherLang
                } else {
                    wordView.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
                    wordView.text = currentLang

                    valueView.setTextColor(ContextCompat.getColor(context, R.color.textRus))
                    valueView.text = otherLang
                }

                // The icon is set on every bind because a recycled holder still shows the previous
                // item's star.
                starIcon.apply {
                    if (item.isAtFavourites) setImageResource(R.drawable.ic_star_filled)
                    else setImageResource(R.drawable.ic_star_outlined)
                }
            }

            // Both listeners are created again on each bind, so a recycled holder acts on the item
            // now in it.
            starButton.setOnClickListener(ItemClickListener(item, 2, holder))
            root.setOnClickListener(ActionClickListener(holder, 2, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWordlistBinding.inflate(
            inflater,
            parent,
            false
        )
        return HistoryViewHolder(binding, listener)
    }

    class HistoryViewHolder(
        val binding: ItemWordlistBinding,
        @JvmField
        val listener: HistoryListener
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter calls only onItemRemoved and onEmpty. Its users call the others.
     */
    interface HistoryListener {
        fun onEmpty()
        fun onNotEmpty()
        fun onWordClick(item: HistoryItem)
        fun onAddFavourite(item: FavouriteItem)
        fun onRemoveFavourite(item: FavouriteItem)
        fun onItemRemoved(removed: RemovedItem)
    }

    /**
     * position is the index the entry had before removeAt took it out of items.
     */
    class RemovedItem(val item: HistoryItem, val position: Int)
}
