package ui.favourites

import android.view.View
import app.model.FavouriteItem
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter

/**
 * The star of a favourites row: takes the row off the list (the fragment offers an undo).
 */
class ActionListener(
    item: FavouriteItem,
    private val holder: FavouritesAdapter.FavouriteViewHolder,
    private val adapter: FavouritesAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.removeItem(holder.bindingAdapterPosition)
}
