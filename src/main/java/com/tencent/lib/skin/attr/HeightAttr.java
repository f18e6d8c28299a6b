/*
 * Sets a view's layout height from a skin dimension. It applies at once when layout params exist;
 * otherwise it posts the work to SkinManager's handler.
 */
package com.tencent.lib.skin.attr;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.manager.SkinManager;

public class HeightAttr extends SkinAttr {

    @Override
    public void apply(final View view) {
        if(skipApply) {
            return;
        }

        if(view.getLayoutParams() != null) {
            applyHeight(view, view.getLayoutParams());

        } else {
            // 布局参数尚未生成时，延后到消息队列中再应用
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // skipApply is checked again because it can be set between posting and
                    // running. If the params are still null by then, applyHeight does nothing.
                    if(skipApply) {
                        return;
                    }

                    applyHeight(view, view.getLayoutParams());
                }
            };

            SkinManager.getInstance().getHandler().post(runnable);
        }


    }

    public void applyHeight(View view, ViewGroup.LayoutParams layoutParams) {
        if(layoutParams != null) {
            // Rounds up, so a dimension of 48.2 gives a height of 49. Reassigning the params makes
            // the view lay out again.
            layoutParams.height = (int) Math.ceil(SkinManager.getInstance().getDimension(attrValueRefId));
            view.setLayoutParams(layoutParams);
        }
    }

}
