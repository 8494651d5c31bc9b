/*
 * Abstract binding for the item_help_page layout that exposes its title, description and image
 * views. It has no variables, and ListItemBindingImpl supplies the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

public abstract class ListItemBindingBase extends ViewDataBinding {
    public static final int NONE;
    public final TextView descriptionText;
    public final ImageView itemImage;
    public final TextView titleText;

    static {
        NONE = 0;
    }

    public ListItemBindingBase(Object _bindingComponent, View _root, TextView descriptionText, ImageView itemImage, TextView titleText) {
        // Zero observed slots, as the binding watches no LiveData or observable fields.
        super(_bindingComponent, _root, 0);
        this.descriptionText = descriptionText;
        this.itemImage = itemImage;
        this.titleText = titleText;
    }

    public static ListItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates item_help_page through inflateInternal.
        return inflateInternal(inflater, R.layout.item_help_page, root, attachToRoot, null);
    }
}
