/*
 * Abstract binding for the dialog_migration_progress layout. It declares no views, variables or
 * observed slots of its own, and CardBindingImpl supplies the concrete behaviour.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

public abstract class CardBindingBase extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Count 0: CardBindingImpl.onFieldChange handles no slot index.
     */
    public CardBindingBase(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }

    /**
     * Inflates dialog_migration_progress under root and returns the binding that inflateInternal
     * creates for it.
     */
    public static CardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.dialog_migration_progress, root, attachToRoot, null);
    }
}
