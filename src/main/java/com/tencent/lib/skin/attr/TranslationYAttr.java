package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

/**
 * Shifts a view vertically by the skin's dimension.
 */
public class TranslationYAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(skipApply) {
            return;
        }

        view.setTranslationY(SkinManager.getInstance().getDimension(attrValueRefId));
    }
}
