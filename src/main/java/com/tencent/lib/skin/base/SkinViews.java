/*
 * Holds, for each view, the skin attributes built from the refs a screen registered. Each
 * attribute is applied once on add and again by applyAll on every skin change.
 */
package com.tencent.lib.skin.base;

import android.view.View;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views a screen added with their skin attributes; applies them when added and on each skin
 * change.
 */
class SkinViews {
    /**
     * Weak keys: a view that nothing else holds can be collected, and its entry vanishes without
     * remove being called.
     */
    private final Map<View, List<SkinAttr>> mViews = new WeakHashMap<>();

    void add(View view, List<CustomAttrRef> refs) {
        // A null view or list is ignored; an empty list stores the view with nothing to apply.
        if (view == null || refs == null) {
            return;
        }
        List<SkinAttr> attrs = new ArrayList<>();
        for (CustomAttrRef ref : refs) {
            SkinAttr attr = new CustomAttr(ref);
            attrs.add(attr);
            attr.apply(view);
        }
        // A second add for the same view replaces its earlier attributes instead of adding to
        // them.
        mViews.put(view, attrs);
    }

    void remove(View view) {
        mViews.remove(view);
    }

    void applyAll() {
        // Iterates over a copy of the entries, so an apply that adds or removes views does not
        // break the loop.
        for (Map.Entry<View, List<SkinAttr>> e : new ArrayList<>(mViews.entrySet())) {
            for (SkinAttr attr : e.getValue()) {
                attr.apply(e.getKey());
            }
        }
    }

    void clear() {
        mViews.clear();
    }
}
