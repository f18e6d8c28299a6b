/*
 * Replaces only the bottom padding with a skin dimension rounded to the nearest pixel, keeping the
 * other three sides. An exception from setPadding is caught and its stack trace printed.
 */
package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

public class PaddingBottomAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        int padding = Math.round(SkinManager.getInstance().getDimension(attrValueRefId));
        try {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
