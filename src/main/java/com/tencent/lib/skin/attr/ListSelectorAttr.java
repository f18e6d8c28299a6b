/*
 * Sets the selector of any AbsListView, such as a ListView or GridView, from the skin resource. It
 * fetches a color-based drawable for "color" and a plain one for "drawable". Other views and type
 * names are left unchanged.
 */
package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.lib.skin.manager.SkinManager;

public class ListSelectorAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof AbsListView) {
            AbsListView listView = (AbsListView)view;

            if("color".equals(attrValueTypeName)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, true);
                listView.setSelector(drawable);

            } else if("drawable".equals(attrValueTypeName)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, false);
                listView.setSelector(drawable);

            }
        }
    }
}
