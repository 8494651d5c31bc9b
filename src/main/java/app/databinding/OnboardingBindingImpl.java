/*
 * Binding for the onboarding container that finds four views by id, hands them to the base class
 * and binds nothing else. The constructor marks one pending pass and requests it. executeBindings
 * just clears the flag and invalidateAll sets it again, so the binding reports pending work only
 * between those calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dalraro.recnik_android.R;

public final class OnboardingBindingImpl extends OnboardingBindingBase {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Slots 1 to 4 hold views found by id; slot 0 is the FrameLayout root, so mapBindings gets 5.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.next_btn, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
    }

    public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // logoImage receives slot 4, the view with id close_btn, and nextButton receives slot 3
        // (next_btn); tabLayout and viewPager take slots 2 and 1.
        super(bindingComponent, root, (ImageView) bindings[4], (Button) bindings[3], (TabLayout) bindings[2], (ViewPager2) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 1 is ever set; executeBindings clears it and binds nothing.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // No slot is observed, so every field change is reported as not handled.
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
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules a later executeBindings pass rather than running it at once.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is recognised, so every setVariable call returns false.
        return false;
    }
}
