/*
 * Concrete binding for a layout whose only mapped view is a CardView root. It has no variables and
 * observes nothing, so its dirty-flag cycle only marks and clears pending work. The constructor
 * maps the views, tags the root, sets bit 2 and requests a rebind. executeBindings later clears
 * the flags, and invalidateAll repeats the mark-and-request step.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

public final class CardBindingImpl extends CardBindingBase {
    /**
     * The constructor replaces the -1 initializer with 2, and after that only 2 or 0 is ever
     * stored.
     */
    public long mDirtyFlags = -1;

    public CardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the CardView root at index 0, and no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((CardView) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets code that holds only the root view find
        // this binding again.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report pending work until executeBindings
            // clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
