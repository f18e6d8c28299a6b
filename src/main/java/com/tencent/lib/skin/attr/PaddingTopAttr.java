/*
 * Replaces only the top padding with a skin dimension rounded to the nearest pixel (7.6 becomes
 * 8), keeping the other three sides.
 */
package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

public class PaddingTopAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        int padding = Math.round(SkinManager.getInstance().getDimension(attrValueRefId));
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
    }

}
