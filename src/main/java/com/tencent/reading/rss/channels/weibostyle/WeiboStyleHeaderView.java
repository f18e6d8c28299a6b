/*
 * Header for the styled list. It holds a subscribe bar inflated from the layout, plus any other
 * children that layout contains. showChild makes one view visible and hides every other direct
 * child. showSubscribeBar is that call applied to the subscribe bar.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.view.ListSubscribeBar;

/**
 * 微博样式列表的头部View
 */
public class WeiboStyleHeaderView extends FrameLayout {


    public ListSubscribeBar subscribeBar;

    public WeiboStyleHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public WeiboStyleHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboStyleHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_weibo_style_header, this);
        subscribeBar = findViewById(R.id.channel_header_list_subscribe_bar);
    }

    private void hideOtherChildren(View child) {
        // Compares by reference. If the given view is not a direct child, every direct child is
        // hidden.
        for (int i = 0, l = getChildCount(); i < l; i++) {
            View otherChild = getChildAt(i);
            if (otherChild != child) {
                otherChild.setVisibility(GONE);
            }
        }
    }

    /**
     * 展示头部订阅态
     */
    public void showSubscribeBar() {
        showChild(subscribeBar);
    }

    /**
     * 展示指定View, 隐藏其他的View
     */
    public void showChild(@Nullable View view) {
        // Null is ignored and leaves current visibilities unchanged.
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
        hideOtherChildren(view);
    }

    /**
     * 隐藏订阅按钮
     */
    public void hideSubscribeButton() {
        if (subscribeBar != null) {
            // Hides only the button inside the bar. The bar's own visibility is not changed.
            subscribeBar.setIfShowSubscribeBtn(false);
        }
    }

}
