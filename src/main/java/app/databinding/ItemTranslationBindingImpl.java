/*
 * Binds three live strings from an AboutViewModel into three TextViews of a card layout. A
 * view-model change or a LiveData change ORs a bit into mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears the flags under the lock, re-registers only the LiveData
 * whose bits are set, and updates only the TextViews those bits affect. The observed slots are 0
 * for versionText, 1 for syncText and 2 for wordCountText, and each change arrives through
 * onFieldChange with that slot index.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dalraro.recnik_android.R;

import app.ui.about.AboutViewModel;

public final class ItemTranslationBindingImpl extends ItemTranslationBindingBase {
    /**
     * Bit meanings: 1 versionText changed, 2 syncText changed, 4 wordCountText changed, 8 view
     * model replaced, 16 full invalidation.
     */
    public long mDirtyFlags = -1;

    public ItemTranslationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the CardView root, and 1 to 3 are the TextViews passed on as subtitle,
        // description and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private ItemTranslationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the -1 initializer with bit 16 alone; every mask in executeBindings includes 16, so
            // the first pass sets all three texts.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Slot 0 (paired with versionText in executeBindings) sets bit 1; slots 1 and 2 go to the helpers below.
     * Other field ids return false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        if (index == 0) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        if (index == 1) {
            return onDescriptionLiveChanged(fieldId);
        }
        if (index != 2) {
            return false;
        }
        return onSubtitleLiveChanged(fieldId);
    }

    /**
     * Handles slot 1, which executeBindings pairs with syncText; sets bit 2.
     */
    public final boolean onDescriptionLiveChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, which executeBindings pairs with wordCountText; sets bit 4.
     */
    public final boolean onSubtitleLiveChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 8 is in every mask in executeBindings, so a new view model refreshes all three texts.
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyChange();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        String versionTextGet = null;
        String syncTextGet = null;
        String wordCountTextGet = null;
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that lands while binding
        // runs sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AboutViewModel aboutViewModel = this.mViewModel;
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                // With no view model the LiveData is null, so the registration for that slot is
                // dropped and the text is bound as null.
                MutableLiveData<String> versionTextLive = aboutViewModel != null ? aboutViewModel.getVersionText() : null;
                // Registering slot 0 is what routes later versionText changes back through
                // onFieldChange with index 0.
                updateLiveDataRegistration(0, versionTextLive);
                if (versionTextLive != null) {
                    versionTextGet = versionTextLive.getValue();
                }
            }
            if ((dirtyFlags & 26) != 0) {
                MutableLiveData<String> syncTextLive = aboutViewModel != null ? aboutViewModel.getSyncText() : null;
                updateLiveDataRegistration(1, syncTextLive);
                if (syncTextLive != null) {
                    syncTextGet = syncTextLive.getValue();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                MutableLiveData<String> wordCountTextLive = aboutViewModel != null ? aboutViewModel.getWordCountText() : null;
                updateLiveDataRegistration(2, wordCountTextLive);
                if (wordCountTextLive != null) {
                    wordCountTextGet = wordCountTextLive.getValue();
                }
            }
            // After this swap versionTextGet holds the syncText value and syncTextGet holds the
            // versionText value. So titleText shows syncText under mask 26 and subtitleText shows
            // versionText under mask 25. Example: flags 2 (syncText changed) passes 26 but not 25
            // or 28, so only titleText is updated.
            String syncTextGet2 = syncTextGet;
            syncTextGet = versionTextGet;
            versionTextGet = syncTextGet2;
        } else {
            // Reached only when no bit of 31 is set, in which case none of the setText calls below
            // run.
            wordCountTextGet = null;
        }
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, versionTextGet);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, syncTextGet);
        }
        if ((dirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, wordCountTextGet);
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
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The variableId is not checked: any AboutViewModel passed in is accepted and anything
        // else is rejected.
        if (variable instanceof AboutViewModel) {
            setViewModel((AboutViewModel) variable);
            return true;
        }
        return false;
    }
}
