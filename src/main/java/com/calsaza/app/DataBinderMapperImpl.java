/*
 * Maps the app's four data-binding layouts to their binding classes in both directions.
 * getDataBinder turns a layout id and its root view into a binding, and getLayoutId turns a root
 * view's tag back into a layout id. Both rely on the same four "layout/<name>_0" tags. Layouts
 * outside these four get null or 0 here and are left to the module mappers that
 * collectDependencies lists.
 */
package com.calsaza.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Arrays;
import java.util.List;

import app.binding.PopHistoryBindingImpl;
import app.binding.PopSuggestBindingImpl;
import app.binding.SearchActivitySuggestHistoryBindingImpl;
import app.binding.SearchActivtySuggestSuggestBindingImpl;

/**
 * The app's data-binding mapper: its four data-binding layouts, and the mappers of the modules.
 * DataBindingUtil finds it by the app's package name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data-binding library also asks these three module mappers, so the layouts of those
        // modules resolve through them.
        return Arrays.asList(new com.mp.clash.DataBinderMapperImpl(),
                new jp.syvozo.bookmark.DataBinderMapperImpl(),
                new jp.syvozo.history.DataBinderMapperImpl());
    }

    /**
     * Null for a layout that is not the app's; the root of one of its layouts must carry that
     * layout's tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once and compared by calling equals on the literal, so a null tag simply
        // fails the match.
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.pop_history:
                if ("layout/pop_history_0".equals(tag)) {
                    return new PopHistoryBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.pop_suggest:
                if ("layout/pop_suggest_0".equals(tag)) {
                    return new PopSuggestBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.search_activity_suggest_history:
                if ("layout/search_activity_suggest_history_0".equals(tag)) {
                    return new SearchActivitySuggestHistoryBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.search_activty_suggest_suggest:
                if ("layout/search_activty_suggest_suggest_0".equals(tag)) {
                    return new SearchActivtySuggestSuggestBindingImpl(bindingComponent, view);
                }
                break;
            default:
                return null;
        }
        // Reached only after a known layout's tag did not match. For example, pop_history with a
        // null tag breaks out of its case and throws with "Received: null".
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts with several root views are not mapped by this class and always get null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String would throw NullPointerException, so null is answered with 0
        // first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/pop_history_0":
                return R.layout.pop_history;
            case "layout/pop_suggest_0":
                return R.layout.pop_suggest;
            case "layout/search_activity_suggest_history_0":
                return R.layout.search_activity_suggest_history;
            case "layout/search_activty_suggest_suggest_0":
                return R.layout.search_activty_suggest_suggest;
            default:
                // 0 means the tag names none of the four layouts.
                return 0;
        }
    }
}
