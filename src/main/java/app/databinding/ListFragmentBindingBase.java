/*
 * Abstract binding for the fragment_list layout. It holds the list screen's header, search row,
 * clear and back images, RecyclerView and empty-list text, plus the ListViewModel variable.
 * ListFragmentBindingImpl picks each view out of the mapped array and passes it to the
 * constructor, which only stores the references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraro.recnik_android.R;

import com.dalraro.recnik_android.utils.view.ClearFocusEditText;

import ui.clicks.ListViewModel;

public abstract class ListFragmentBindingBase extends ViewDataBinding {
    public static final int NONE;
    public final ImageView backImage;
    public final ImageView clearImage;
    public final FrameLayout coordinatorLayout;
    public final TextView headerText;
    public final LinearLayout searchLayout;
    public final ClearFocusEditText searchText;
    public final RecyclerView recyclerView;
    /**
     * Set only through the subclass's setViewModel and may stay null; getViewModel returns it
     * unchanged.
     */
    public ListViewModel mModel;
    public final TextView noItemsText;

    static {
        NONE = 0;
    }

    public ListFragmentBindingBase(Object _bindingComponent, View _root, ImageView backImage, LinearLayout searchLayout, ImageView clearImage, TextView headerText, TextView noItemsText, RecyclerView recyclerView, ClearFocusEditText searchText, FrameLayout coordinatorLayout) {
        // Count 1 matches ListFragmentBindingImpl.onFieldChange, which handles only slot index 0.
        super(_bindingComponent, _root, 1);
        this.backImage = backImage;
        this.searchLayout = searchLayout;
        this.clearImage = clearImage;
        this.headerText = headerText;
        this.noItemsText = noItemsText;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.coordinatorLayout = coordinatorLayout;
    }

    /**
     * ListFragmentBindingImpl implements this by storing the model, setting dirty bit 2 and
     * requesting a rebind.
     */
    public abstract void setViewModel(ListViewModel model);

    public static ListFragmentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_list and returns the binding that inflateInternal builds for it.
        return inflateInternal(inflater, R.layout.fragment_list, root, attachToRoot, null);
    }

    public ListViewModel getViewModel() {
        return mModel;
    }
}
