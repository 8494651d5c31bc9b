/*
 * Binds one list row whose views take no values from a model. The constructor maps the root and
 * six views into slots, then requests one pass that only clears the pending bit. No variable is
 * accepted and nothing is observed, so this binding never changes a view's content.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MainListItemBinding extends MainListItemBindingBase {
   /**
    * Holds slots 1 to 6 for the row's views; slot 0 is the root layout.
    */
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_wordFrom_tv, 1);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_wordTo_tv, 2);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_favourite_layout, 3);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_favourite_btn, 4);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_separator, 5);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.mainlist_idFrom_tv, 6);
   }

   public MainListItemBinding(DataBindingComponent bindingComponent, View root) {
      // 7 is the slot count, one past the highest index in VIEW_IDS.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
   }

   private MainListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The base order differs from slot order: favourite button at 4, its frame at 3, the id text
      // at 6, then the two word texts at 1 and 2.
      super(bindingComponent, root, (ImageView) bindings[4], (FrameLayout) bindings[3], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2]);
      this.mDirtyFlags = -1L;
      ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
      rootLayout.setTag(null);
      root.setTag(com.dalraro.recnik_android.R.id.dataBinding, this);
      synchronized (this) {
         // Bit 1 is the only bit this class uses.
         this.mDirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      // After this, hasPendingBindings stays false, since nothing in this class sets a bit after
      // construction.
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // There are no observable fields, so no change is ever reported.
      return false;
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
      // No variables are declared, so every value is rejected.
      return false;
   }
}
