/*
 * Wraps the drop_down_list layout: a LinearLayout root holding one required RecyclerView with id
 * rvAction, which bind looks up and fails on if absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropDownListBinding implements ViewBinding {
    private final LinearLayout root;

    
    /**
     * Same object as root; both this field and getRoot return the one LinearLayout.
     */
    public final LinearLayout rootView;

    
    public final RecyclerView recyclerView;

    private DropDownListBinding(LinearLayout rootView, LinearLayout rootView2,
            RecyclerView recyclerView) {
        this.root = rootView;
        this.rootView = rootView2;
        this.recyclerView = recyclerView;
    }

    
    public static DropDownListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.drop_down_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static DropDownListBinding bind(View rootView) {
        // The cast runs before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException before rvAction is searched.
        LinearLayout rootView2 = (LinearLayout) rootView;
        int id = R.id.rvAction;
        // The search runs over the views under the root; a null result means the inflated layout
        // has no rvAction.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // getResourceName turns the numeric id into package:type/name text so the exception
            // names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DropDownListBinding((LinearLayout) rootView, rootView2, recyclerView);
    }

    
    public static DropDownListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes from the XML are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
