/*
 * Sets a TextView's text color from the skin color in attrValueRefId and logs each application.
 * Type names other than "color", and views that are not TextViews, leave the view unchanged.
 */
package com.tencent.lib.skin.attr;

import android.view.View;
import android.widget.TextView;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.lib.skin.utils.SkinLog;

public class TextColorAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof TextView) {
            TextView textView = (TextView)view;
            if("color".equals(attrValueTypeName)) {
                SkinLog.log("attr1","TextColorAttr");
                textView.setTextColor(SkinManager.getInstance().getColor(attrValueRefId));

            }
        }
    }
}
