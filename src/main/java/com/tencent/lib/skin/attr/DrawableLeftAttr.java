/*
 * Puts the skin drawable at the left of a TextView using its intrinsic bounds and clears the top,
 * right and bottom compound drawables. The type name is never checked, and non-TextViews are
 * ignored.
 */
package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.lib.skin.manager.SkinManager;

public class DrawableLeftAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof TextView) {
            Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, false);
            TextView textView = (TextView)view;
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
