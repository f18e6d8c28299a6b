/*
 * Styles a bar entry as text plus an optional icon-font glyph. apply needs both views and
 * non-empty text; it fills the text first, then shows or hides the IconFont depending on whether
 * an icon code is set. It returns true only when both succeed.
 */
package com.tencent.reading.rss.feedlist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.MobileUtil;

public class IconTextStyle extends BarItemStyle {
    /**
     * 图标码
     */
    private String iconCode = "";
    /**
     * 图标颜色
     */
    private int iconColor = 0;

    public IconTextStyle(String iconCode, int iconColor, int textColor, String text) {
        this.iconCode = iconCode;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean apply(ImageView iv, TextView tv) {
        // A null view, or missing text, returns false without changing either view.
        if (iv == null || tv == null) {
            return false;
        }
        if (hasText()) {
            tv.setTextColor(textColor);
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            return false;
        }
        // 图标
        if (iv instanceof IconFont) {
            // An empty icon code hides the icon but keeps the text, and the entry still counts as
            // shown.
            if (!TextUtils.isEmpty(iconCode)) {
                ((IconFont) iv).setIconCodeAndColor(iconCode, iconCode, iconColor);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        } else {
            // Debuggable builds throw here so that a wrong view type shows up. Other builds return
            // false, although the text view has already been filled and made visible.
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("icon view must be a IconFont");
            }
            return false;
        }
        return true;
    }
}
