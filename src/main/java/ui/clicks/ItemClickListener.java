package ui.clicks;

import android.util.Log;

import app.model.FavouriteItem;
import app.model.HistoryItem;
import app.model.Language;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter;
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter;
import com.dalraro.recnik_android.ui.main.MainListAdapter;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object owner, extra;
    
    /**
     * 0 -> bottom sheet action click, then the dialog is dismissed
     * 1 -> FavouritesAdapter ListItem remove button click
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
        // Each kind expects specific owner and extra types; a mismatch throws ClassCastException.
        // Any kind not listed is treated as a main list item click.
        switch(this.kind){
            case 0:
                final ActionsBottomSheet f = (ActionsBottomSheet) this.owner;
                BottomSheetDialog dialog = (BottomSheetDialog) this.extra;
                
                // The favourite is added before the sheet is dismissed.
                f.addToFavourites();dialog.dismiss();
                break;
                
            case 1:
                FavouritesAdapter.FavouriteViewHolder removeButtonHolder = (FavouritesAdapter.FavouriteViewHolder) this.owner;
                FavouriteItem item = (FavouriteItem) this.extra;
                
                removeButtonHolder.listener.removeItem(item);
                break;
                
            case 2:
                // In this kind the owner is the item and the extra is the holder, the reverse of
                // the other kinds.
                HistoryItem historyItem = (HistoryItem) this.owner;
                com.dalraro.recnik_android.ui.lists.history.HistoryAdapter.HistoryViewHolder holder = (com.dalraro.recnik_android.ui.lists.history.HistoryAdapter.HistoryViewHolder) this.extra;
                
                HistoryAdapter.HistoryListener listener = holder.listener;
                String word = historyItem.word, result = historyItem.result;
                Language lan = historyItem.language;
                
                // This toggles on the item's current flag, using a new FavouriteItem built from
                // word, language and result.
                if(historyItem.isFavourite) listener.removeFromFavourites(new FavouriteItem(word, lan, result));
                else listener.addToFavourites(new FavouriteItem(word, lan, result));
                break;
                
            case 3:
                com.dalraro.recnik_android.ui.lists.history.HistoryFragment undoFragment = (com.dalraro.recnik_android.ui.lists.history.HistoryFragment) this.owner;
                HistoryAdapter.RemovedItem removedItem = (HistoryAdapter.RemovedItem) this.extra;
                
                HistoryAdapter historyAdapter = ((HistoryAdapter) undoFragment.adapter.getValue());
                // put the removed item back at its old position
                historyAdapter.items.add(removedItem.position, removedItem.item);
                historyAdapter.changeListener.onChanged();
                // The item goes into the list before notifyItemInserted, so the adapter can bind
                // it at that position.
                historyAdapter.observable.notifyItemInserted(removedItem.position);
                // Pending removal is cleared only after the item is back in the list.
                undoFragment.getViewModel().pendingRemoval = null;
                break; 
                
            default:
                MainListAdapter mainListAdapter = (MainListAdapter) this.owner;
                HistoryItem itemResult = (HistoryItem) this.extra;
                
                Log.d("main_list_tag", "on item click");
                mainListAdapter.itemListener.onItemClick(itemResult);
        }
    }
}
