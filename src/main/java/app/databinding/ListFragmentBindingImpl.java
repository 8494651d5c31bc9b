/*
 * Keeps the list screen's search field in step with ListViewModel.searchText and sends clicks from
 * the back and clear images to the model. Text flows both ways. executeBindings pushes the
 * LiveData value into searchText, and the inverse listener writes typed text back into the
 * LiveData, which then reports the change through onFieldChange slot 0. Click listeners and the
 * text watcher are attached only on a full invalidation (bit 4), while model or text changes (bits
 * 2 and 1) refresh the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraro.recnik_android.R;
import com.dalraro.recnik_android.utils.view.ClearFocusEditText;

import app.callback.ClickCallback;
import ui.clicks.ListViewModel;
import observers.StringObserver;
import kotlin.jvm.internal.Intrinsics;
import ui.ViewVisibilityAction;

public final class ListFragmentBindingImpl extends ListFragmentBindingBase implements ClickCallback.ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView mboundView4;
    /**
     * Bit 1 means searchText changed, bit 2 a new model, and bit 4 a full invalidation that also
     * attaches listeners.
     */
    public long mDirtyFlags = -1;
    public final ClickCallback mCallback3;
    public final ClickCallback mCallback1;
    public final ClickCallback mCallback2;
    /**
     * Runs after each edit of searchText and copies the field's text into the model's searchText.
     * With no model or no LiveData, the edit stays only in the view.
     */
    public final InverseBindingListener searchTextandroidTextAttrChanged = new InverseBindingListener() {

        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            String searchTextGetText = ListFragmentBindingImpl.this.searchText.getText().toString();
            ListViewModel listViewModel = ListFragmentBindingImpl.this.mModel;
            if (listViewModel != null) {
                MutableLiveData<String> searchTextLive = listViewModel.searchText;
                if (searchTextLive != null) {
                    searchTextLive.setValue(searchTextGetText);
                }
            }
        }
    };

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        if (index != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    static {
        // Ids for slots 5 to 10; slots 1 to 4 have no entry here, and slot 0 is the FrameLayout
        // root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.list_coordinator_layout, 5);
        sViewsWithIds.put(R.id.list_header, 6);
        sViewsWithIds.put(R.id.list_separator, 7);
        sViewsWithIds.put(R.id.list_search_layout, 8);
        sViewsWithIds.put(R.id.list_rv, 9);
        sViewsWithIds.put(R.id.list_noItems_tv, 10);
    }

    public ListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, indices 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private ListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // coordinatorLayout takes slot 5 (id list_coordinator_layout) and searchLayout slot 8 (id
        // list_search_layout); slot 7, list_separator, is not kept.
        super(bindingComponent, root, (ImageView) bindings[1], (LinearLayout) bindings[8], (ImageView) bindings[2], (TextView) bindings[6], (TextView) bindings[10], (RecyclerView) bindings[9], (ClearFocusEditText) bindings[3], (FrameLayout) bindings[5]);
        this.backImage.setTag(null);
        this.clearImage.setTag(null);
        this.searchText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // Slot 4 is an ImageView the base class has no field for, so it is kept here.
        // executeBindings gives it mCallback1 and a visibility observer.
        ImageView imageView = (ImageView) bindings[4];
        this.mboundView4 = imageView;
        imageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The numbers given to the three callbacks match the onClick cases. backImage uses
        // mCallback2 (1, onBackClicked), clearImage uses mCallback3 (2, onClearImageClicked) and
        // mboundView4 uses mCallback1 (3, onClearClicked).
        this.mCallback3 = new ClickCallback(this, 2);
        this.mCallback1 = new ClickCallback(this, 3);
        this.mCallback2 = new ClickCallback(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // clicks.ClickCallback.ClickHandler
    public final void onClick(int sourceId) {
        if (sourceId == 1) {
            ListViewModel listViewModel = this.mModel;
            if (listViewModel != null) {
                listViewModel.onBackClicked();
            }
        } else if (sourceId == 2) {
            ListViewModel listViewModel2 = this.mModel;
            if (listViewModel2 != null) {
                listViewModel2.onClearImageClicked();
            }
        } else if (sourceId == 3) {
            ListViewModel listViewModel3 = this.mModel;
            if (listViewModel3 != null) {
                listViewModel3.onClearClicked();
            }
        }
    }

    @Override
    public final void setViewModel(ListViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        String searchTextGet = null;
        // Flags are read and cleared under the lock, so a text change during this pass marks bit 1
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ListViewModel listViewModel = this.mModel;
        MutableLiveData<String> searchTextLive = null;
        if ((7 & dirtyFlags) != 0) {
            if (listViewModel != null) {
                searchTextLive = listViewModel.searchText;
            }
            // Registering slot 0 routes later searchText changes into onFieldChange; passing null
            // drops the previous registration.
            updateLiveDataRegistration(0, searchTextLive);
            if (searchTextLive != null) {
                searchTextGet = searchTextLive.getValue();
            }
        }
        // Listeners are attached only on construction or invalidateAll (bit 4), so a model or text
        // change does not replace them.
        if ((dirtyFlags & 4) != 0) {
            this.backImage.setOnClickListener(this.mCallback2);
            this.clearImage.setOnClickListener(this.mCallback3);
            // Only the after-change hook is supplied, so the inverse listener runs once per edit.
            TextViewBindingAdapter.setTextWatcher(this.searchText, null, null, null, this.searchTextandroidTextAttrChanged);
            this.mboundView4.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 7) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what is already shown, so writing
            // back the value the user just typed does not restart the edit cycle.
            TextViewBindingAdapter.setText(this.searchText, searchTextGet);
            ImageView imageView = this.mboundView4;
            // Both calls throw on null, so this branch needs a model whose searchText LiveData is
            // set.
            Intrinsics.checkNotNullParameter(imageView, "v");
            Intrinsics.checkNotNullParameter(searchTextLive, "text");
            // Once per model (bit 2 or 4): a text change (bit 1) would add another observer each pass.
            if ((dirtyFlags & 6) != 0) searchTextLive.observeForever(new StringObserver(4, new ViewVisibilityAction(imageView)));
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not compared: any ListViewModel is taken and other objects are refused.
        if (variable instanceof ListViewModel) {
            setViewModel((ListViewModel) variable);
            return true;
        }
        return false;
    }
}
