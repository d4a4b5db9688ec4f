/*
 * Keeps the pop_suggest RecyclerView in step with the view model's suggestion LiveData and the
 * chosen adapter. Setters and LiveData changes set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings takes and clears the bits, then applies two masks. Mask 0xb
 * (view model, suggestion data or full invalidate) re-reads the LiveData and pushes its value.
 * Mask 0xc (adapter or full invalidate) sets the adapter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calsaza.app.vm.MainViewModel;

import java.util.List;

import app.adapter.SearchAdapter;
import app.adapter.SearchSuggestKt;
import app.model.SearchModels;

public class PopSuggestBindingImpl extends PopSuggestBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here is looked up by id alone, so mapBindings gets no id map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopSuggestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a two-slot array: slot 0 is the LinearLayout root and slot 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private PopSuggestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x8. Both masks include 0x8, so the first
        // pass does all the work.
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
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model sets 0x2, which 0xb covers. The next pass therefore re-reads
            // getSuggestList and re-registers slot 0, but leaves the adapter alone because 0x2 &
            // 0xc is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable SearchAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuggestData((MutableLiveData<List<SearchModels>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSuggestData(MutableLiveData<List<SearchModels>> ViewModelSuggestData, int fieldId) {
        // Only a whole-value change, fieldId 0, sets 0x1. Returning true makes the base class
        // schedule a rebind.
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
        // Copies and resets the flags under the lock, so a setter running mid-pass keeps its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<SearchModels>> viewModelSuggestData = null;
        MainViewModel viewModel = mViewModel;
        SearchAdapter adapter = mAdapter;
        List<SearchModels> viewModelSuggestDataGetValue = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.suggestList
                    viewModelSuggestData = viewModel.getSuggestList();
                }
                // Passing null when there is no view model removes the observer from any earlier
                // suggestion LiveData.
                updateLiveDataRegistration(0, viewModelSuggestData);


                if (viewModelSuggestData != null) {
                    // read viewModel.suggestList.getValue()
                    viewModelSuggestDataGetValue = viewModelSuggestData.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            SearchSuggestKt.setSearchSuggestions(this.recyclerView, viewModelSuggestDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.suggestList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
