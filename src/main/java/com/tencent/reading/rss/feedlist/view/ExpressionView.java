package com.tencent.reading.rss.feedlist.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项标签（表情/图标+文字）的一种样式。与 BarItemStyle 是同一物：子类在 bind 中填充图标和文字，
 * 返回是否有内容显示；apply 即 bind，所以接受 BarItemStyle 的地方也能用它。
 */
public abstract class ExpressionView extends BarItemStyle {

    /**
     * Fills the icon and text views and returns whether anything is shown.
     */
    public abstract boolean bind(ImageView imageView, TextView textView);

    @Override
    public boolean apply(ImageView iv, TextView tv) {
        return bind(iv, tv);
    }

    /**
     * Null and empty text both count as no text.
     */
    protected boolean isTextValid() {
        return hasText();
    }
}
