/*
 * Shows a list of HistoryItem rows in a RecyclerView, one row per entry of items.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder fills it with the id, a star for
 * the favourite state, a word and its translation coloured by language, and a line limit chosen by
 * font scale. Clicks on the star area and on the whole row go to listener objects built from this
 * adapter, a number and that row's item. The adapter reads items on each count and bind, so it
 * keeps no copy of its own.
 */
package com.dalraro.recnik_android.ui.main

import app.ui.clicks.ActionClickListener
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ui.clicks.ItemClickListener
import com.dalraro.recnik_android.R
import app.databinding.MainListItemBindingBase
import app.model.HistoryItem
import app.model.Language

class MainListAdapter(

    @JvmField
    val mainListListener: WordListAdapterStateListener

): RecyclerView.Adapter<MainListAdapter.ItemViewHolder>() {

    init {
        Log.d("adapter_tag", "on initialize MainListAdapter")
    }

    /**
     * getItemCount reports this list's size and onBindViewHolder indexes into it, so any change to
     * it must reach the adapter through a notify call before the next layout, or binding can read
     * a stale or missing index.
     */
    @JvmField val items = ArrayList<HistoryItem>()

    // Number of list rows that fit into the screen height (in dp)
    @JvmField
    val visibleRowCount = ((Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density).toInt() - 318) / 57

    /**
     * Property initializers and init blocks run in source order, so visibleRowCount is already set
     * here. For example, 2400 px at density 3.0 is 800 dp, and (800 − 318) / 57 = 8 by integer
     * division. A screen under 375 dp gives 0 or less.
     */
    init {
        Log.d("myLogs", "Полученное количество элементов списка: ${visibleRowCount}")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        Log.d("adapter_tag", "on bind($position)")
        val historyItem = items[position]

        holder.binding.apply {
            idFromText.text = historyItem.historyId.toString()
            // Rows are recycled, so both branches set the image and a reused row never keeps the
            // previous item's star.
            if(historyItem.isAtFavourites) imageView.setImageResource(R.drawable.ic_star_filled)
            else imageView.setImageResource(R.drawable.ic_star_outlined)
            // A new listener is made on every bind so that it holds the item now shown in this
            // row, not one from an earlier bind.
            favouriteLayout.setOnClickListener(ActionClickListener(this@MainListAdapter, 3, historyItem))
        }

        val context = holder.binding.root.context
        val fontScale = context.applicationContext.resources.configuration.fontScale

        val word = holder.binding.wordFromText
        val translation = holder.binding.wordToText

        // The limit is set in both branches for the same recycling reason: fontScale 1.0 gives 3
        // lines, and 1.3 or more gives 2.
        if(fontScale < 1.3f) {
            word.maxLines = 3
            translation.maxLines = 3
        } else {
            word.maxLines = 2
            translation.maxLines = 2
        }

        val wordName = historyItem.word
        val wordLang = historyItem.lang
        val value = historyItem.value
        val historyId = historyItem.historyId

        Log.d("myLogs", "ViewHolder::: word - $wordName, lang - $wordLang, id - $historyId")

        // A Russian word gets the textRus colour and its translation gets textPrimary. Any other
        // language swaps the two colours, while the texts go to the same views.
        if (wordLang == Language.Russian) {
            word.setTextColor(ContextCompat.getColor(context, R.color.textRus))
            word.text = wordName
            translation.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            translation.text = value
        } else {
            word.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            word.text = wordName
            translation.setTextColor(ContextCompat.getColor(context, R.color.textRus))
            translation.text = value
        }

        holder.binding.root.setOnClickListener(ItemClickListener(this, 4, historyItem))

    }

    /**
     * viewType is ignored, so every row uses one layout. Passing false leaves attaching the view
     * to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MainListItemBindingBase.inflate(inflater,parent,false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(val binding: MainListItemBindingBase): RecyclerView.ViewHolder(binding.root)

    /**
     * The callbacks the owner passed as mainListListener must implement. The first two take the
     * HistoryItem of a row.
     */
    interface WordListAdapterStateListener {
        fun onItemClick(word: HistoryItem)
        fun onFavoriteToggled(word: HistoryItem)
        fun showSuggestions()
        fun hideSuggestions()
    }

}
