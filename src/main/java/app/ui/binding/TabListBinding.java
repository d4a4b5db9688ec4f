/*
 * Wraps the tab_list layout: a ConstraintLayout root with a required ImageView under tab_page and
 * a required TextView under tv_tab_size.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabListBinding implements ViewBinding {
    private final ConstraintLayout root;

    
    public final ImageView tabPageIcon;

    
    public final TextView tabSizeText;

    private TabListBinding(ConstraintLayout rootView, ImageView tabPageIcon, TextView tabSizeText) {
        this.root = rootView;
        this.tabPageIcon = tabPageIcon;
        this.tabSizeText = tabSizeText;
    }

    
    public static TabListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Searches tab_page first and tv_tab_size only if that succeeds; id is updated before each
     * search, so the throw below names the one that came back null. Example: tab_page is missing,
     * so the message names tab_page and tv_tab_size is never searched.
     */
    public static TabListBinding bind(View rootView) {
        int id = R.id.tab_page;
        ImageView tabPageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (tabPageIcon != null) {
            id = R.id.tv_tab_size;
            TextView tabSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabSizeText != null) {
                // The ConstraintLayout cast runs last, so a root of another type throws
                // ClassCastException only once both children exist.
                return new TabListBinding((ConstraintLayout) rootView, tabPageIcon, tabSizeText);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    /**
     * No parent is given, so the root's layout_ attributes are not applied.
     */
    public static TabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
