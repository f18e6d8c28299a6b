/*
 * Skins a ListView's divider with a color-based or plain drawable from SkinManager, chosen by the
 * type name; other views are ignored.
 */
package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.tencent.lib.skin.manager.SkinManager;

public class DividerAttr extends SkinAttr {

    /**
     * Height in pixels, applied only to "color" dividers. A "drawable" divider keeps the list's
     * current divider height.
     */
    public int dividerHeight = 1;

    @Override
    public void apply(View view) {
        if(view instanceof ListView) {
            ListView listView = (ListView)view;
            if("color".equals(attrValueTypeName)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, true);
                listView.setDivider(drawable);
                listView.setDividerHeight(dividerHeight);

            } else if("drawable".equals(attrValueTypeName)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, false);
                listView.setDivider(drawable);
            }
        }
    }
}
