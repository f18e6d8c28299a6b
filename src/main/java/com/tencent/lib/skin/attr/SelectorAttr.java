package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import com.tencent.lib.skin.manager.SkinManager;

/**
 * Selector Attribute. You can set selector from a color or drawable.
 */
public class SelectorAttr extends Attr {

    public SelectorAttr() {
        super();
    }

    /**
     * Apply for View.
     *
     * @param v Target view
     */
    @Override
    public void apply(View v) {
        // AbsListView covers both ListView and GridView; other views are ignored. skipApply is not
        // checked.
        if (v instanceof AbsListView) {
            AbsListView listView = (AbsListView) v;
            // Any valueType other than "color" or "drawable" leaves the selector unchanged.
            if ("color".equals(valueType)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(resId, true);
                listView.setSelector(drawable);
            } else if ("drawable".equals(valueType)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(resId, false);
                listView.setSelector(drawable);
            }
        }
    }
}
