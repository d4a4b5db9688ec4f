/*
 * Turns an inflated view into its generated data binding object for this module's two layouts, and
 * turns a root tag string back into a layout id. LAYOUT_IDS maps each R.layout id to a small local
 * index 1 or 2, which the switch uses to pick a binding class. The binding is built only when the
 * root view's tag equals the expected "layout/<name>_0" string. collectDependencies returns mapper
 * instances from four other modules, and getLayoutId reads a map that is loaded on first use.
 */
package com.mp.clash;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityLocationBinding;
import databinding.ActivityVpnBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 means the
     * layout is not one of this module's.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(R.layout.activity_location, 1);
        LAYOUT_IDS.put(R.layout.activity_vpn, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.kr328.clash.common.DataBinderMapperImpl());
        result.add(new com.github.kr328.clash.core.DataBinderMapperImpl());
        result.add(new com.github.kr328.clash.service.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.activity_vpn gives 2 and leads to the ActivityVpnBinding case,
        // while an unknown layout id gives 0 and the method falls through to return null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly; a mapped layout whose root carries any other tag
                    // throws instead of returning null.
                    if("layout/activity_location_0".equals(tag)) {
                        return new ActivityLocationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_vpn_0".equals(tag)) {
                        return new ActivityVpnBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vpn is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Neither layout has a multi-root binding here, so even a mapped layout with a tagged
        // first view returns null; only a missing tag throws.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal = TagLayoutHolder.TAG_TO_LAYOUT_ID.get(tag);
        // An unknown tag yields 0 rather than null.
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * This nested holder class is initialized only when getLayoutId first reads TAG_TO_LAYOUT_ID,
     * so the map is not built until then.
     */
    private static class TagLayoutHolder {
        static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(2);

        static {
            TAG_TO_LAYOUT_ID.put("layout/activity_location_0", R.layout.activity_location);
            TAG_TO_LAYOUT_ID.put("layout/activity_vpn_0", R.layout.activity_vpn);
        }
    }
}
