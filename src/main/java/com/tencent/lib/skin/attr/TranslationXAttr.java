package com.tencent.lib.skin.attr;

import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

/**
 * Shifts a view horizontally by the skin's dimension.
 */
public class TranslationXAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(skipApply) {
            return;
        }

        view.setTranslationX(SkinManager.getInstance().getDimension(attrValueRefId));
    }
}
