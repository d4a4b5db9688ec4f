/*
 * Wraps the fragment_webview layout: a RelativeLayout root with one required WebView child, found
 * by bind under id webView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import me.jingbin.web.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewBinding implements ViewBinding {
    private final RelativeLayout root;

    
    public final WebView webView;

    private FragmentWebviewBinding(RelativeLayout rootView, WebView webView) {
        this.root = rootView;
        this.webView = webView;
    }

    
    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching, so the root still gets layout params from it;
        // the manual addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static FragmentWebviewBinding bind(View rootView) {
        // Here the child lookup comes before the root cast, so a layout missing webView throws the
        // missing-view NullPointerException before the root's type is ever checked.
        int id = R.id.webView;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentWebviewBinding((RelativeLayout) rootView, webView);
    }

    
    public static FragmentWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

}
