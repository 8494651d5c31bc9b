/*
 * Binds favourite words into the word-list row layout and reports row events to a
 * FavouritesListener. The caller fills the public items list directly and must notify the adapter
 * itself. Swipe removal goes through removeItem, which tells the listener before it drops the
 * item.
 */
package com.dalraro.recnik_android.ui.lists.favourites

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWordlistBinding
import app.model.FavouriteItem
import app.model.Language
import com.dalraro.recnik_android.R
import ui.clicks.ItemClickListener
import ui.favourites.ActionListener

class FavouritesAdapter(
    favouritesListener: FavouritesListener): RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder>() {

    // MARK: Properties

    val listener: FavouritesListener = favouritesListener
    /**
     * Positions in this list are the adapter positions. Outside code changes it, so it must stay
     * in step with the notify calls.
     */
    @JvmField
    val items = ArrayList<FavouriteItem>()

    // MARK: Overrides

    override fun getItemCount(): Int = items.size


    /**
     * Each bind sets text, colours, line limits and fresh click listeners, so a recycled holder
     * never keeps the previous item's state.
     */
    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        val item = items[position]
        item.apply {
            holder.binding.apply {
                val scale = root.context.applicationContext.resources.configuration.fontScale
                // At a font scale of 1.0 rows show 3 lines per text. From 1.3 upward they show 2,
                // with the end ellipsized.
                if (scale < 1.3f) {
                    wordView.maxLines = 3
                    valueView.maxLines = 3
                } else {
                    wordView.maxLines = 2
                    valueView.maxLines = 2
                }
                wordView.ellipsize = TextUtils.TruncateAt.END
                valueView.ellipsize = TextUtils.TruncateAt.END

                // The textRus colour marks the Russian side: the word for Russian entries, the
                // value for all others.
                if (lang == Language.Russian) {
                    wordView.setTextColor(ContextCompat.getColor(root.context, R.color.textRus))
                    wordView.text = word
                    valueView.setTextColor(ContextCompat.getColor(root.context, R.color.textPrimary))
                    valueView.text = value
                } else {
                    wordView.setTextColor(ContextCompat.getColor(root.context, R.color.textPrimary))
                    wordView.text = word
                    valueView.setTextColor(ContextCompat.getColor(root.context, R.color.textRus))
                    valueView.text = value
                }
                val icon = ContextCompat.getDrawable(root.context, R.drawable.ic_star_filled)
                starIcon.setImageDrawable(icon)
                // New listeners are created on every bind so they hold this item and holder, not
                // an earlier one.
                val listener = ActionListener(item, holder, this@FavouritesAdapter)
                starButton.setOnClickListener(listener)
                root.setOnClickListener(ItemClickListener(holder, 1, item))
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemWordlistBinding = ItemWordlistBinding.inflate(
            inflater, parent, false
        )
        return FavouriteViewHolder(binding, listener)
    }

    /**
     * The listener gets the item with its old index before it is removed. If that was the last
     * item, showEmptyState runs before notifyItemRemoved. For example, removing position 0 of a
     * one-item list calls onItemRemoved, empties items, shows the empty state, then notifies. An
     * index outside items throws from ArrayList.
     */
    fun removeItem(position: Int) {
        val removedItem = RemovedItem(items[position], position)
        listener.apply {
            onItemRemoved(removedItem)
            items.removeAt(position)
            if (items.size == 0) showEmptyState()
        }
        notifyItemRemoved(position)
    }

    // MARK: Callback
    interface FavouritesListener {
        fun showEmptyState()
        fun showList()
        fun onWordSelected(item: FavouriteItem)
        fun onItemRemoved(removed: RemovedItem)
    }

    // MARK: ViewHolder
    inner class FavouriteViewHolder(
        val binding: ItemWordlistBinding,
        favouritesListener: FavouritesListener
    ): RecyclerView.ViewHolder(binding.root) {

        val listener: FavouritesListener = favouritesListener
    }


    /**
     * Pairs a removed item with the index it had, as handed to onItemRemoved.
     */
    class RemovedItem(
            @JvmField
            val item: FavouriteItem,
            @JvmField
            val position: Int
    )
}
