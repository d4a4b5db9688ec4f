/*
 * Wraps the activity_history layout, whose ConstraintLayout root is the only view this binding
 * holds; no child is looked up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityHistoryBinding implements ViewBinding {
    private final ConstraintLayout root;

    private ActivityHistoryBinding(ConstraintLayout rootView) {
        this.root = rootView;
    }

    
    public static ActivityHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build the root's layout params
        // from it; attaching is then done by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static ActivityHistoryBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        return new ActivityHistoryBinding((ConstraintLayout) rootView);
    }

    
    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
