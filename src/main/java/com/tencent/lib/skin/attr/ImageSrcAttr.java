/*
 * Sets an ImageView's image from the skin: a color-based drawable for type "color", a plain
 * drawable for "drawable". Other views are ignored.
 */
package com.tencent.lib.skin.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.lib.skin.manager.SkinManager;

public class ImageSrcAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof ImageView) {
            Drawable drawable = null;
            ImageView imageView = (ImageView)view;
            if("color".equals(attrValueTypeName)) {
                drawable = SkinManager.getInstance().getDrawable(attrValueRefId, true);

            } else if("drawable".equals(attrValueTypeName)) {
                drawable = SkinManager.getInstance().getDrawable(attrValueRefId, false);

            } else {
                // Other type names return before setImageDrawable, so the current image stays.
                return;
            }

            imageView.setImageDrawable(drawable);
        }
    }
}
