/*
 * Abstract binding for the dialog_about layout, holding three TextViews and the AboutViewModel
 * variable. ItemTranslationBindingImpl fills the fields and decides which live value each text
 * shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

import app.ui.about.AboutViewModel;

public abstract class ItemTranslationBindingBase extends ViewDataBinding {
    public static final int NONE;
    /**
     * Written only through the subclass's setViewModel and null until that is called; getViewModel
     * returns it as is.
     */
    public AboutViewModel mViewModel;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView descriptionText;

    static {
        NONE = 0;
    }

    public ItemTranslationBindingBase(Object _bindingComponent, View _root, TextView titleText, TextView subtitleText, TextView descriptionText) {
        // Three observed slots, one per LiveData the subclass registers in executeBindings.
        super(_bindingComponent, _root, 3);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(AboutViewModel aboutViewModel);

    public static ItemTranslationBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.dialog_about, root, attachToRoot, null);
    }

    public AboutViewModel getViewModel() {
        return mViewModel;
    }
}
