package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of one list row, with no data variables. They are stored in constructor order: image,
 * favourite layout, then the idFrom, wordFrom and wordTo texts.
 */
public abstract class MainListItemBindingBase extends ViewDataBinding {
   public static final int sInitialCount = 0;
   public final ImageView imageView;
   public final FrameLayout favouriteLayout;
   public final TextView idFromText;
   public final TextView wordFromText;
   public final TextView wordToText;

   public MainListItemBindingBase(Object bindingComponent, View root, ImageView imageView, FrameLayout favouriteLayout, TextView idFromText, TextView wordFromText, TextView wordToText) {
      super(0, root, bindingComponent);
      this.imageView = imageView;
      this.favouriteLayout = favouriteLayout;
      this.idFromText = idFromText;
      this.wordFromText = wordFromText;
      this.wordToText = wordToText;
   }
}
