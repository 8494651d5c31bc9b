/*
 * One click listener class serves four screens, with kind choosing the branch and fixing how owner
 * and extra are cast. Each branch only forwards the click, either to a listener reached through
 * the owner or, for undo, to the history adapter and view model. The fields are set once in the
 * constructor and never changed. For kind 2 the roles are swapped compared with the other kinds:
 * owner is the data item and extra is the view holder.
 */
package ui.clicks;

import android.util.Log;

import app.model.FavouriteItem;
import app.model.HistoryItem;
import app.model.Language;

import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter;
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter;
import com.dalraro.recnik_android.ui.main.MainListAdapter;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object owner, extra;
    
    /**
     * 1 -> FavouritesAdapter row click
     * 2 -> HistoryAdapter FavBtn click
     * 3 -> HistoryFragment Undo bar click
     * other -> MainListAdapter Item click
     */
    public ItemClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }
    
    @Override
    public void onClick(android.view.View v) {
        // A kind paired with owner or extra of the wrong type throws ClassCastException when the
        // view is clicked.
        switch(this.kind){
            case 1:
                FavouritesAdapter.FavouriteViewHolder favouriteHolder = (FavouritesAdapter.FavouriteViewHolder) this.owner;
                FavouriteItem item = (FavouriteItem) this.extra;
                
                // The selected favourite is passed unchanged to the holder's listener.
                favouriteHolder.getListener().onWordSelected(item);
                break;
                
            case 2:
                HistoryItem historyItem = (HistoryItem) this.owner;
                com.dalraro.recnik_android.ui.lists.history.HistoryAdapter.HistoryViewHolder holder = (com.dalraro.recnik_android.ui.lists.history.HistoryAdapter.HistoryViewHolder) this.extra;
                
                HistoryAdapter.HistoryListener listener = holder.listener;
                // Only word, language and value are copied into the new favourite.
                String word = historyItem.getWord(), value = historyItem.getValue();
                Language language = historyItem.getLang();
                
                // This toggles on the item's current flag, using a new FavouriteItem built from
                // word, language and value.
                if(historyItem.isAtFavourites()) listener.onRemoveFavourite(new FavouriteItem(word, language, value));
                else listener.onAddFavourite(new FavouriteItem(word, language, value));
                break;
                
            case 3:
                com.dalraro.recnik_android.ui.lists.history.HistoryFragment undoFragment = (com.dalraro.recnik_android.ui.lists.history.HistoryFragment) this.owner;
                HistoryAdapter.RemovedItem removedItem = (HistoryAdapter.RemovedItem) this.extra;
                
                HistoryAdapter historyAdapter = undoFragment.getAdapter();
                // put the removed item back at its old position
                historyAdapter.getItems().add(removedItem.getPosition(), removedItem.getItem());
                // The adapter's listener is told the list is not empty because the insert above
                // guarantees at least one item.
                historyAdapter.getListener().onNotEmpty();
                // The insert notice reuses the position of the list insert so the view matches the
                // data; a position above the current size would already have thrown
                // IndexOutOfBoundsException in add.
                historyAdapter.notifyItemInserted(removedItem.getPosition());
                // Clearing the view model's pending removal leaves it no longer pointing at the
                // item just restored.
                undoFragment.getViewModel().pendingRemoval = null;
                break; 
                
            default:
                MainListAdapter mainListAdapter = (MainListAdapter) this.owner;
                HistoryItem itemResult = (HistoryItem) this.extra;
                
                Log.d("main_list_tag", "on item click");
                // Any kind other than 1, 2 or 3 lands here, and extra is cast to a history item
                // and passed to the main list's listener.
                mainListAdapter.mainListListener.onItemClick(itemResult);
        }
    }
}
