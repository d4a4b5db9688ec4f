/*
 * Wraps the menu_list_item layout: a LinearLayout root with a required TextView and ImageView,
 * both found by bind before the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuListItemBinding implements ViewBinding {
    private final LinearLayout root;

    
    public final TextView actionNameText;

    
    public final ImageView iconImage;

    private MenuListItemBinding(LinearLayout rootView, TextView actionNameText,
            ImageView iconImage) {
        this.root = rootView;
        this.actionNameText = actionNameText;
        this.iconImage = iconImage;
    }

    
    public static MenuListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Looks up actionNameTextView, then iconImageView only if the first was found; id holds
     * whichever lookup failed. Example: the text is found and the icon is missing, so the
     * exception names iconImageView.
     */
    public static MenuListItemBinding bind(View rootView) {
        int id = R.id.actionNameTextView;
        TextView actionNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (actionNameText != null) {
            id = R.id.iconImageView;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                // The root is cast to LinearLayout only after both children are found; any other
                // root type throws ClassCastException here.
                return new MenuListItemBinding((LinearLayout) rootView, actionNameText, iconImage);
            }
        }

        // Reached when either lookup returned null; the numeric id is turned into
        // package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    public static MenuListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
