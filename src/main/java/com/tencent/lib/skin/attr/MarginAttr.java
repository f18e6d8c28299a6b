/*
 * Base for attributes that set a single margin from a skin dimension; subclasses only choose the
 * side through getMarginSide. apply changes the layout params at once if they exist, else posts
 * the work to SkinManager's handler and retries there. Only MarginLayoutParams are changed, so a
 * view whose params lack margins is left as it is.
 */
package com.tencent.lib.skin.attr;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.manager.SkinManager;

public abstract class MarginAttr extends SkinAttr {

    /**
     * @return 0 上，1 下，2 左，3 右
     */
    protected abstract int getMarginSide();

    @Override
    public void apply(final View view) {
        if(skipApply) {
            return;
        }

        if(view.getLayoutParams() != null) {
            applyMargin(view, view.getLayoutParams());

        } else {
            // 布局参数尚未生成时，延后到消息队列中再应用
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Rechecked because skipApply can change between posting and running; params
                    // that are still null or not MarginLayoutParams are skipped by applyMargin.
                    if(skipApply) {
                        return;
                    }

                    applyMargin(view, view.getLayoutParams());
                }
            };

            SkinManager.getInstance().getHandler().post(runnable);
        }


    }

    public void applyMargin(View view, ViewGroup.LayoutParams layoutParams) {
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Rounds to the nearest pixel: 12.5 gives 13 and 12.4 gives 12.
            int padding = Math.round(SkinManager.getInstance().getDimension(attrValueRefId));
            // A side value outside 0 to 3 changes no margin, but the params are still reassigned
            // below.
            switch (getMarginSide()) {
                case 0:
                    ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = padding;
                    break;

                case 1:
                    ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = padding;
                    break;

                case 2:
                    ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = padding;
                    // The start margin is set as well, so the value also holds where relative
                    // margins are resolved; the API check guards a setter that older levels lack.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(padding);
                    }
                    break;
                case 3:
                    ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = padding;
                    // Same pairing for the right side: rightMargin plus the end margin on Jelly
                    // Bean MR1 and later.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(padding);
                    }
                    break;
            }

            // Reassigning the params makes the view lay out again with the new margin.
            view.setLayoutParams(layoutParams);
        }
    }

}
