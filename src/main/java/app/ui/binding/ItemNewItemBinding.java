/*
 * Wraps the item_new_item layout: a RelativeLayout root and seven required children, namely two
 * LinearLayouts, an ImageView, two TextViews and two RelativeLayouts. bind fetches them by id in a
 * fixed order and returns a binding only when every one is present; otherwise it throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewItemBinding implements ViewBinding {
    private final RelativeLayout root;

    
    /**
     * Typed as LinearLayout although its id is downloadingItemDeleteButton; the cast in bind
     * requires the layout to declare a LinearLayout there.
     */
    public final LinearLayout downloadingItemDeleteLayout;

    
    public final ImageView downloadImageView;

    
    public final TextView fileInfoText;

    
    public final TextView titleText;

    
    public final LinearLayout castLayout;

    
    /**
     * Looked up under relativeLayout4; footerLayout below uses relativeLayout5.
     */
    public final RelativeLayout contentLayout;

    
    public final RelativeLayout footerLayout;

    private ItemNewItemBinding(RelativeLayout rootView,
                               LinearLayout downloadingItemDeleteLayout,
                               ImageView downloadImageView, TextView fileInfoText,
                               TextView titleText, LinearLayout castLayout,
                               RelativeLayout contentLayout, RelativeLayout footerLayout) {
        this.root = rootView;
        this.downloadingItemDeleteLayout = downloadingItemDeleteLayout;
        this.downloadImageView = downloadImageView;
        this.fileInfoText = fileInfoText;
        this.titleText = titleText;
        this.castLayout = castLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    
    public static ItemNewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the root; the
        // addView afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_new_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * id is reassigned before each lookup, and each lookup runs only if the previous one
     * succeeded, so a null result leaves id pointing at the view that failed. Example: the first
     * four are found and ll_cast is missing, so the message names ll_cast and relativeLayout4 and
     * relativeLayout5 are never searched.
     */
    public static ItemNewItemBinding bind(View rootView) {
        int id = R.id.downloadingItemDeleteButton;
        LinearLayout downloadingItemDeleteLayout =
                (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (downloadingItemDeleteLayout != null) {
            id = R.id.itemNewItemDownloadImageView;
            ImageView downloadImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadImageView != null) {
                id = R.id.itemNewItemFileInfo;
                TextView fileInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (fileInfoText != null) {
                    id = R.id.itemNewItemTitle;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.ll_cast;
                        LinearLayout castLayout =
                                (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (castLayout != null) {
                            id = R.id.relativeLayout4;
                            RelativeLayout contentLayout =
                                    (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.relativeLayout5;
                                RelativeLayout footerLayout =
                                        (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (footerLayout != null) {
                                    // The root is cast only after all seven children are found, so
                                    // a root of another type fails here with ClassCastException
                                    // rather than with the missing-view error.
                                    return new ItemNewItemBinding((RelativeLayout) rootView,
                                            downloadingItemDeleteLayout, downloadImageView, fileInfoText,
                                            titleText, castLayout, contentLayout, footerLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName expands id into package:type/name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    /**
     * Parentless inflate: the root's layout_ attributes from the XML are dropped and nothing is
     * attached.
     */
    public static ItemNewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

}
