/*
 * Shows one of two alternative divider lines under a feed item, or neither. The constructor
 * inflates the layout into this frame and caches both lines, so setState can be called at any time
 * after construction to choose which one is visible.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.R;

/**
 * Feed item 底部的分隔线类型
 */
public class WeiboStyleDivider extends FrameLayout {

    /**
     * Both lines come from the inflated layout, and setState uses them without a null check, so
     * the layout must contain both ids.
     */
    private View primaryLine;
    private View secondaryLine;

    public WeiboStyleDivider(@NonNull Context context) {
        this(context, null);
    }

    public WeiboStyleDivider(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboStyleDivider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_weibo_style_divider, this);
        primaryLine = findViewById(R.id.divider_line_primary);
        secondaryLine = findViewById(R.id.divider_line_secondary);
    }

    /**
     * 切换两条线的显示状态：1 只显示第一条，2 只显示第二条，其他都隐藏
     */
    public void setState(int flag) {
        // Flags 1 and 2 each show exactly one line. Any other value, such as 0 or 3, hides both
        // lines, and GONE means the divider takes no space.
        switch (flag) {
            case 1:
                primaryLine.setVisibility(VISIBLE);
                secondaryLine.setVisibility(GONE);
                break;
            case 2:
                primaryLine.setVisibility(GONE);
                secondaryLine.setVisibility(VISIBLE);
                break;
            default:
                primaryLine.setVisibility(GONE);
                secondaryLine.setVisibility(GONE);
                break;
        }
    }
}
