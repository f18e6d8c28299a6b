/*
 * Binds a text and an optional icon-font glyph into a text view and an icon view, and reports
 * whether the binding happened.
 */
package com.tencent.reading.rss.feedlist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DeviceUtils2;

public class IconTextBinder extends ExpressionView {
    public String iconCode = "";
    public int iconColor;

    public IconTextBinder(String iconCode, int iconColor, int textColor, String text) {
        this.iconCode = iconCode;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public boolean bind(ImageView imageView, TextView textView) {
        // Returns false without touching either view when a view is missing or the text is
        // invalid.
        if (imageView == null || textView == null || !isTextValid()) {
            return false;
        }
        textView.setTextColor(this.textColor);
        textView.setText(this.text);
        textView.setVisibility(View.VISIBLE);
        // The text is already set and visible before this check, so a non-IconFont view leaves the
        // text shown whether false is returned or the exception is thrown. With an IconFont view
        // the result is true even when an empty code hides the icon.
        if (imageView instanceof IconFont) {
            if (!TextUtils.isEmpty(this.iconCode)) {
                ((IconFont) imageView).setIconCodeAndColor(this.iconCode, this.iconCode, this.iconColor);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            return true;
        } else if (!DeviceUtils2.isDebuggable()) {
            return false;
        } else {
            throw new RuntimeException("icon view must be a IconFont");
        }
    }
}
