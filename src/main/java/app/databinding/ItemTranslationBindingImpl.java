package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.t_2;

import com.dalraro.recnik_android.R;

import app.ui.about.AboutViewModel;
import binding.BindingAdapters;

public final class ItemTranslationBindingImpl extends ItemTranslationBindingBase {
    public long mDirtyFlags = -1;

    public ItemTranslationBindingImpl(androidx.databinding.c bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.m0(root, 4, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private ItemTranslationBindingImpl(androidx.databinding.c bindingComponent, View root, Object[] bindings) {
        // titleText gets slot 3, subtitleText slot 1, descriptionText slot 2; slot 0 is the
        // CardView root.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the -1 initializer with bit 16 alone; every mask in i0 includes 16, so
            // the first pass sets all three texts.
            this.mDirtyFlags = 16;
        }
        p0();
    }

    /**
     * Slot 0 (paired with versionText in i0) sets bit 1; slots 1 and 2 go to the helpers below.
     * Other field ids return false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean n0(int index, int fieldId, Object localFieldObject) {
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
     * Handles slot 1, which i0 pairs with syncText; sets bit 2.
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
     * Handles slot 2, which i0 pairs with wordCountText; sets bit 4.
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
        // Bit 8 is in every mask in i0, so a new view model refreshes all three texts.
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        P();
        p0();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void i0() {
        String versionTextGet = null;
        String syncTextGet = null;
        String wordCountTextGet = null;
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set during the pass stay for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AboutViewModel aboutViewModel = this.mViewModel;
        // Masks: 25 = 16|8|1 (versionText), 26 = 16|8|2 (syncText), 28 = 16|8|4 (wordCountText). A
        // null view model yields null text.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                t_2<String> versionTextLive = aboutViewModel != null ? aboutViewModel.versionText : null;
                r0(0, versionTextLive);
                if (versionTextLive != null) {
                    versionTextGet = versionTextLive.d();
                }
            }
            if ((dirtyFlags & 26) != 0) {
                t_2<String> syncTextLive = aboutViewModel != null ? aboutViewModel.syncText : null;
                r0(1, syncTextLive);
                if (syncTextLive != null) {
                    syncTextGet = syncTextLive.d();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                t_2<String> wordCountTextLive = aboutViewModel != null ? aboutViewModel.wordCountText : null;
                r0(2, wordCountTextLive);
                if (wordCountTextLive != null) {
                    wordCountTextGet = wordCountTextLive.d();
                }
            }
            // After this swap versionTextGet holds the sync text and syncTextGet the version text,
            // so titleText shows syncText and subtitleText versionText.
            String syncTextGet2 = syncTextGet;
            syncTextGet = versionTextGet;
            versionTextGet = syncTextGet2;
        } else {
            wordCountTextGet = null;
        }
        if ((26 & dirtyFlags) != 0) {
            BindingAdapters.setTextIfChanged(this.titleText, versionTextGet);
        }
        if ((dirtyFlags & 25) != 0) {
            BindingAdapters.setTextIfChanged(this.subtitleText, syncTextGet);
        }
        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.setTextIfChanged(this.descriptionText, wordCountTextGet);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean j0() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
