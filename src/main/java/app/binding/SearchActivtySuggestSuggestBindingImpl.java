/*
 * Writes a suggest item's text into the row's suggestion text view. setItem stores the item, sets
 * 0x1 under the lock and asks for a rebind. executeBindings clears the flags and, for mask 0x3
 * (item change or full invalidate 0x2), reads getText and passes it to setText. The row observes
 * nothing, so field changes never trigger work.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsaza.app.R;

public class SearchActivtySuggestSuggestBindingImpl extends SearchActivtySuggestSuggestBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 2);
        // background and inputImageButton carry no expressions, so they are found by id into slots
        // 2 and 3, which become divider and actionButton.
        sViewsWithIds.put(R.id.inputImageButton, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchActivtySuggestSuggestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: 0 is the ConstraintLayout root, 1 is suggestText, and 2 and 3 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SearchActivtySuggestSuggestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.suggestText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass writes the text even before setItem is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setItem(@Nullable app.model.SearchModels.SuggestItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the same item again still sets 0x1 and rewrites the text on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.SearchModels.SuggestItem item = mItem;
        java.lang.String itemText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, itemText stays null and setText receives null.
                if (item != null) {
                    // read item.text
                    itemText = item.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.suggestText, itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
