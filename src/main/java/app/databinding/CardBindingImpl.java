package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

public final class CardBindingImpl extends CardBindingBase {
    public long mDirtyFlags = -1;

    public CardBindingImpl(androidx.databinding.c bindingComponent, View root) {
        // One slot: bindings[0], the CardView root; no ids are looked up.
        this(bindingComponent, root, ViewDataBinding.m0(root, 1, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private CardBindingImpl(androidx.databinding.c bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((CardView) bindings[0]).setTag(null);
        // Stores this binding on root, retrievable with getTag(R.id.dataBinding).
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any nonzero value makes j0 report pending work until i0 clears it.
            this.mDirtyFlags = 2;
        }
        p0();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean n0(int index, int fieldId, Object localFieldObject) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void i0() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean j0() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
