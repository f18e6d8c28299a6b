/*
 * Base style for one bar entry, holding its text and text color. Subclasses implement apply to
 * fill an icon view and a text view and return whether the entry should show.
 */
package com.tencent.reading.rss.feedlist.view;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 单条样式
 */
public abstract class BarItemStyle {
    /**
     * 文本
     */
    protected String text;
    /**
     * 文字颜色
     */
    protected int textColor;

    public abstract boolean apply(ImageView iv, TextView tv);

    public String getText() {
        return text;
    }

    /**
     * A null or empty string counts as no text.
     */
    protected boolean hasText() {
        return !TextUtils.isEmpty(text);
    }
}
