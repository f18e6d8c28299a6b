/*
 * Function bar for special horizontal items that keeps the base bar but hides the comment or live
 * count and the time whatever values are passed.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.model.pojo.RssCatListItem;

public class SpecialHorizontalItemFunctionBar extends CommonListFunctionBar {
    public SpecialHorizontalItemFunctionBar(Context context) {
        super(context);
    }

    public SpecialHorizontalItemFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialHorizontalItemFunctionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCommentOrLiveCount(String initCount, String arg1) {
        if (this.commentCountView != null) {
            this.commentCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTime(String startTime) {
        if (this.timeView != null) {
            this.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the item and iconVisibility: it only sets the V icon with the given right padding
     * and reports false.
     */
    @Override
    public boolean bindMediaTag(RssCatListItem rssCatListItem, int iconVisibility, int paddingRight) {
        setVIcon(paddingRight);
        return false;
    }
}
