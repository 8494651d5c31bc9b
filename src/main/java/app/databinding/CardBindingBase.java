package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Count 0: CardBindingImpl.n0 handles no slot index.
     */
    public CardBindingBase(View _root, Object _bindingComponent) {
        super(0, _root, _bindingComponent);
    }
}
