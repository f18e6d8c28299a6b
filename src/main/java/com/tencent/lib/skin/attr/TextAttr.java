/*
 * Sets a TextView's text from the skin text resource in attrValueRefId. Other views are ignored,
 * and the type name is not checked.
 */
package com.tencent.lib.skin.attr;

import android.view.View;
import android.widget.TextView;

import com.tencent.lib.skin.manager.SkinManager;

public class TextAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof TextView) {
            ((TextView) view).setText(SkinManager.getInstance().getText(attrValueRefId));
        }
    }
}
