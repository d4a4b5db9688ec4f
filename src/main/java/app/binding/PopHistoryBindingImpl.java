/*
 * Keeps the history list of pop_history in step with the view model's history LiveData and the
 * chosen adapter. Setters and LiveData changes set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings takes the bits and redoes only the affected work. Mask 0xb
 * (view model, history data or full invalidate) re-reads the LiveData and pushes its value. Mask
 * 0xc (adapter or full invalidate) sets the adapter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsaza.app.R;

public class PopHistoryBindingImpl extends PopHistoryBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // rv_hot_key carries no expression, so it is found by id alone and placed in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_hot_key, 2);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public PopHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the NestedScrollView root, slot 1 is the
        // history list, and slot 2 is the hot-key list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private PopHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tags that were used to locate these views. setRootTag then links the binding
        // to its root.
        this.mboundView0.setTag(null);
        this.historyList.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8. Both masks include 0x8, so the first pass
        // runs every branch.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHistoryAdapter(@Nullable app.adapter.SearchAdapter HistoryAdapter) {
        this.mHistoryAdapter = HistoryAdapter;
        synchronized(this) {
            // Only 0x4 is set. Since 0x4 & 0xb is 0 and 0x4 & 0xc is 4, the next pass swaps the
            // adapter without re-reading the history data.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.calsaza.app.vm.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHistoryList((androidx.lifecycle.MutableLiveData<java.util.List<app.model.SearchModels>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHistoryList(androidx.lifecycle.MutableLiveData<java.util.List<app.model.SearchModels>> ViewModelHistoryList, int fieldId) {
        // Returning true marks the history data dirty and lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<app.model.SearchModels>> viewModelHistoryList = null;
        app.adapter.SearchAdapter historyAdapter = mHistoryAdapter;
        com.calsaza.app.vm.MainViewModel viewModel = mViewModel;
        java.util.List<app.model.SearchModels> viewModelHistoryListGetValue = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.historyList
                    viewModelHistoryList = viewModel.getHistoryList();
                }
                // Registering a null LiveData, which happens when there is no view model, drops
                // the observer from any earlier list.
                updateLiveDataRegistration(0, viewModelHistoryList);


                if (viewModelHistoryList != null) {
                    // read viewModel.historyList.getValue()
                    viewModelHistoryListGetValue = viewModelHistoryList.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.historyList.setAdapter(historyAdapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With no view model, no LiveData or no value yet, setSearchSuggestions receives null.
            app.adapter.SearchSuggestKt.setSearchSuggestions(this.historyList, viewModelHistoryListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.historyList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): historyAdapter
        flag 3 (0x8L): null
    flag mapping end*/
}
