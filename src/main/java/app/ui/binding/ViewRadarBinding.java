/*
 * Wraps the view_radar layout: a LinearLayout root and one required RecyclerView under rvAction,
 * found by bind.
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

public final class ViewRadarBinding implements ViewBinding {
    private final LinearLayout root;

    
    /**
     * The same LinearLayout as root, cast once in bind and stored twice; getRoot returns the same
     * object.
     */
    public final LinearLayout rootView;

    
    public final RecyclerView recyclerView;

    private ViewRadarBinding(LinearLayout rootView, LinearLayout rootView2,
            RecyclerView recyclerView) {
        this.root = rootView;
        this.rootView = rootView2;
        this.recyclerView = recyclerView;
    }

    
    public static ViewRadarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_radar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static ViewRadarBinding bind(View rootView) {
        // The cast runs before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException before rvAction is searched.
        LinearLayout rootView2 = (LinearLayout) rootView;
        int id = R.id.rvAction;
        // The search covers only views under this root; a null result means the inflated
        // view_radar tree has no rvAction.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // getResourceName renders the id as package:type/name for the exception text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewRadarBinding((LinearLayout) rootView, rootView2, recyclerView);
    }

    
    public static ViewRadarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
