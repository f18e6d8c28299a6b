/*
 * Sets a view's background from the skin resource in attrValueRefId. For type "color" it asks
 * SkinManager for a drawable built from a color; for "drawable" it asks for a plain drawable. Any
 * other type name, or skipApply being set, leaves the background untouched.
 */
package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.lib.skin.manager.SkinManager;

public class BackgroundAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(skipApply) {
            return;
        }

        if("color".equals(attrValueTypeName)) {
            // Below Jelly Bean only setBackgroundDrawable exists, so the API level picks which
            // setter to call.
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(attrValueRefId, true));
            } else {
                view.setBackground(SkinManager.getInstance().getDrawable(attrValueRefId, true));
            }


        } else if("drawable".equals(attrValueTypeName)) {
            Drawable drawable = SkinManager.getInstance().getDrawable(attrValueRefId, false);
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }


        }
    }
}
