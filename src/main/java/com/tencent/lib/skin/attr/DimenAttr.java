package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

/**
 * The skin's side gap of a view: its left and right padding, from the dimension resource.
 */
public class DimenAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(skipApply) {
            return;
        }

        // Top and bottom keep their current padding. Rounded to nearest, as the padding attrs do.
        int padding = Math.round(SkinManager.getInstance().getDimension(attrValueRefId));
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }
}
