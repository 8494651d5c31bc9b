package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.about.AboutViewModel;

public abstract class ItemTranslationBindingBase extends ViewDataBinding {
    public static final int NONE;
    public AboutViewModel mViewModel;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView descriptionText;

    static {
        NONE = 0;
    }

    /**
     * Views arrive as title, subtitle, description; all are TextView, so swapped arguments still
     * compile.
     */
    public ItemTranslationBindingBase(Object _bindingComponent, View _root, TextView titleText, TextView subtitleText, TextView descriptionText) {
        // 3 matches slot indices 0 to 2 used by ItemTranslationBindingImpl.
        super(3, _root, _bindingComponent);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(AboutViewModel aboutViewModel);
}
