package com.tencent.reading.ui.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class IconFontView extends AppCompatTextView {
    /**
     * Loaded once per process from the application's assets and shared by all instances, so later
     * views skip the asset read.
     */
    private static Typeface iconTypeface;

    public IconFontView(Context context) {
        super(context);
        applyFont();
    }

    public IconFontView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyFont();
    }

    public IconFontView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyFont();
    }

    private void applyFont() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "ttf/icomoon.ttf");
        }
        setTypeface(iconTypeface);
        // The XML text color was applied by the super constructor before this call, so it is
        // passed again through applyColor.
        applyColor(getCurrentTextColor());
    }

    private void applyColor(int i) {
        super.setTextColor(i);
    }

    /**
     * Int colors always go through applyColor.
     */
    @Override // android.widget.TextView
    public void setTextColor(int i) {
        applyColor(i);
    }

    /**
     * A ColorStateList is handed to the superclass without conversion.
     */
    @Override // android.widget.TextView
    public void setTextColor(ColorStateList colorStateList) {
        super.setTextColor(colorStateList);
    }
}
