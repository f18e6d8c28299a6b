/*
 * Bottom variant of ListAdFunctionBar that keeps the parent's layout and view lookup but ignores
 * the comment/play counts and time text, so those setters leave the bar unchanged.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告item的底部功能条
 */

public class ListAdBottomFunctionBar extends ListAdFunctionBar {
    public ListAdBottomFunctionBar(Context context) {
        super(context);
    }

    public ListAdBottomFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAdBottomFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdBottomFunctionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void findViews() {
        // Only defers to the parent; it is the place to add lookups for extra views.
        super.findViews();
    }

    @Override
    public void setCommentOrLiveCount(String commentCount, String playCount) {
        //do nothing
    }

    @Override
    public void setTime(String time) {
        //do nothing
    }


}
