/*
 * Wraps the fragment_browser layout, whose root is a SwipeRefreshLayout, and exposes eight child
 * views it requires: four image buttons, a LinearLayout, a TabList, a FrameLayout and a
 * WebProgress. Both inflate overloads end in bind. bind looks the children up one at a time in a
 * fixed order and either returns a binding holding all of them or throws naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.jingbin.web.R;
import me.jingbin.web.weight.TabList;
import me.jingbin.web.weight.WebProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBrowserBinding implements ViewBinding {
    private final SwipeRefreshLayout root;

    
    /**
     * Same object as the root, exposed under its own name; getRoot returns it too.
     */
    public final SwipeRefreshLayout refreshLayout;

    
    public final AppCompatImageButton tabBackButton;

    
    public final LinearLayout tabBrowser;

    
    public final AppCompatImageButton tabHomeButton;

    
    public final AppCompatImageButton tabMenuButton;

    
    public final TabList tabPageList;

    
    public final AppCompatImageButton tabReloadButton;

    
    public final FrameLayout webFrame;

    
    public final WebProgress webProgress;

    private FragmentBrowserBinding(SwipeRefreshLayout rootView,
                                   SwipeRefreshLayout refreshLayout,
                                   AppCompatImageButton tabBackButton, LinearLayout tabBrowser,
                                   AppCompatImageButton tabHomeButton,
                                   AppCompatImageButton tabMenuButton, TabList tabPageList,
                                   AppCompatImageButton tabReloadButton, FrameLayout webFrame,
                                   WebProgress webProgress) {
        this.root = rootView;
        this.refreshLayout = refreshLayout;
        this.tabBackButton = tabBackButton;
        this.tabBrowser = tabBrowser;
        this.tabHomeButton = tabHomeButton;
        this.tabMenuButton = tabMenuButton;
        this.tabPageList = tabPageList;
        this.tabReloadButton = tabReloadButton;
        this.webFrame = webFrame;
        this.webProgress = webProgress;
    }

    
    public static FragmentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Each lookup is nested inside the success of the previous one, and id is set just before each
     * lookup, so when any lookup returns null control drops to the throw below with id still
     * naming that view. Example: tab_back and tab_browser are found but tab_home is missing, so id
     * equals R.id.tab_home, the message names tab_home, and the later ids are never looked up.
     */
    public static FragmentBrowserBinding bind(View rootView) {
        // The root is cast before any child lookup, so a root that is not a SwipeRefreshLayout
        // fails with ClassCastException rather than with the missing-view error.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
        int id = R.id.tab_back;
        AppCompatImageButton tabBackButton =
                (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (tabBackButton != null) {
            id = R.id.tab_browser;
            LinearLayout tabBrowser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabBrowser != null) {
                id = R.id.tab_home;
                AppCompatImageButton tabHomeButton =
                        (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                if (tabHomeButton != null) {
                    id = R.id.tab_menu;
                    AppCompatImageButton tabMenuButton =
                            (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (tabMenuButton != null) {
                        id = R.id.tab_page_2;
                        // The TabList is looked up under tab_page_2; its cast, like the others,
                        // throws ClassCastException if the layout puts a different view type under
                        // that id.
                        TabList tabPageList = (TabList) ViewBindings.findChildViewById(rootView, id);
                        if (tabPageList != null) {
                            id = R.id.tab_reload;
                            AppCompatImageButton tabReloadButton =
                                    (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (tabReloadButton != null) {
                                id = R.id.webFrame;
                                FrameLayout webFrame =
                                        (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (webFrame != null) {
                                    id = R.id.web_progress;
                                    WebProgress webProgress =
                                            (WebProgress) ViewBindings.findChildViewById(rootView, id);
                                    if (webProgress != null) {
                                        // rootView is passed for both root and refreshLayout, so
                                        // the two fields always refer to the same view.
                                        return new FragmentBrowserBinding((SwipeRefreshLayout) rootView,
                                                refreshLayout, tabBackButton, tabBrowser, tabHomeButton,
                                                tabMenuButton, tabPageList, tabReloadButton, webFrame,
                                                webProgress);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns id into
        // package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    /**
     * No parent is given, so the root's layout_ attributes are not applied and the view is not
     * attached.
     */
    public static FragmentBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

}
