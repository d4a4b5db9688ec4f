/*
 * Wraps the tab_list_horizontal layout: a ConstraintLayout root holding three required children, a
 * TextView, an ImageButton and a RecyclerView, which bind fetches by id before building the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabListHorizontalBinding implements ViewBinding {
    private final ConstraintLayout root;

    
    public final TextView clearAllText;

    
    public final ImageButton newTabButton;

    
    public final RecyclerView recyclerView;

    private TabListHorizontalBinding(ConstraintLayout rootView, TextView clearAllText,
            ImageButton newTabButton, RecyclerView recyclerView) {
        this.root = rootView;
        this.clearAllText = clearAllText;
        this.newTabButton = newTabButton;
        this.recyclerView = recyclerView;
    }

    
    public static TabListHorizontalBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used here only for the root's layout params; the view is attached by hand,
        // and only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_list_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Three lookups run in order, clearAllTab, newTabButton, recyclerView, each guarded by the one
     * before, with id set just ahead of each so the throw names the first view not found. Example:
     * clearAllTab and newTabButton are found and recyclerView is missing, so the message names
     * recyclerView.
     */
    public static TabListHorizontalBinding bind(View rootView) {
        int id = R.id.clearAllTab;
        TextView clearAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (clearAllText != null) {
            id = R.id.newTabButton;
            ImageButton newTabButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (newTabButton != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // The root is cast to ConstraintLayout only after all three are found; any
                    // other root type throws ClassCastException here.
                    return new TabListHorizontalBinding((ConstraintLayout) rootView, clearAllText,
                            newTabButton, recyclerView);
                }
            }
        }

        // Only reached on a null lookup; getResourceName gives package:type/name for the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    public static TabListHorizontalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
