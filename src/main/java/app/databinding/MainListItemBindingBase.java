/*
 * Holds the five views of an item_mainlist row and inflates that layout into a binding. The
 * constructor registers no observed fields (the 0 passed up), and inflate hands the layout, parent
 * and attach flag to the library with no binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

public abstract class MainListItemBindingBase extends ViewDataBinding {
   public static final int sInitialCount = 0;
   public final ImageView imageView;
   public final FrameLayout favouriteLayout;
   public final TextView idFromText;
   public final TextView wordFromText;
   public final TextView wordToText;

   public MainListItemBindingBase(Object bindingComponent, View root, ImageView imageView, FrameLayout favouriteLayout, TextView idFromText, TextView wordFromText, TextView wordToText) {
      super(bindingComponent, root, 0);
      this.imageView = imageView;
      this.favouriteLayout = favouriteLayout;
      this.idFromText = idFromText;
      this.wordFromText = wordFromText;
      this.wordToText = wordToText;
   }

   /**
    * attachToRoot decides whether the inflated row is added to root straight away.
    */
   public static MainListItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflateInternal(inflater, R.layout.item_mainlist, root, attachToRoot, null);
   }
}
