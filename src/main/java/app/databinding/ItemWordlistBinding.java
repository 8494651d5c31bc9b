/*
 * Binds one row of the word lists to its views: the public constructor looks up the four views by
 * id through VIEW_IDS, and the fields hold them for the adapter to fill. No data variable or
 * observable is bound, so the dirty flag only records whether a rebind was asked for and has not
 * yet run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

/**
 * A row of the history and favourites lists, with no data variables: the word, its translation and
 * the favourite star in its touch area.
 */
public final class ItemWordlistBinding extends ViewDataBinding {
   public static final SparseIntArray VIEW_IDS;
   public final TextView wordView;
   public final TextView valueView;
   public final FrameLayout starButton;
   public final ImageView starIcon;
   public long mDirtyFlags;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.wordlist_word_tv, 1);
      VIEW_IDS.put(R.id.wordlist_value_tv, 2);
      VIEW_IDS.put(R.id.wordlist_favourite_btn, 3);
      VIEW_IDS.put(R.id.wordlist_favourite_iv, 4);
   }

   public ItemWordlistBinding(DataBindingComponent bindingComponent, View root) {
      // Five slots: index 0 takes the root layout, and indices 1 to 4 take the views that VIEW_IDS
      // lists.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
   }

   private ItemWordlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      this.wordView = (TextView) bindings[1];
      this.valueView = (TextView) bindings[2];
      this.starButton = (FrameLayout) bindings[3];
      this.starIcon = (ImageView) bindings[4];
      ((LinearLayout) bindings[0]).setTag(null);
      setRootTag(root);
      // Marks the binding dirty at construction, so the first pending rebind runs executeBindings
      // once.
      invalidateAll();
   }

   public static ItemWordlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflateInternal(inflater, R.layout.item_wordlist, root, attachToRoot, null);
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // There are no variables, so every id is refused.
      return false;
   }

   @Override
   protected final void executeBindings() {
      synchronized (this) {
         // There is nothing to bind; clearing the flag is all a rebind does, and it makes
         // hasPendingBindings false.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no field change ever asks for a rebind.
      return false;
   }
}
