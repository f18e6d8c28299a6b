/*
 * Reads a tab's text, icon and layout resource once from XML attributes when constructed, and
 * keeps them in final fields.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * 选项卡条目，从属性中读取文字、图标和布局
 */
public final class TabItem extends View {
    final CharSequence text;
    final Drawable icon;
    /**
     * Zero when the layout attribute is absent, because getResourceId returns the default passed
     * in.
     */
    final int layoutResId;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, MainBaseResources.StyleableResources.TabItem);
        text = a.getText(MainBaseResources.StyleableResources.TabItem_android_text);
        icon = a.getDrawable(MainBaseResources.StyleableResources.TabItem_android_icon);
        layoutResId = a.getResourceId(MainBaseResources.StyleableResources.TabItem_android_layout, 0);
        // Recycling returns the TypedArray to the framework. It must come after all three reads,
        // because the array can't be used after recycle.
        a.recycle();
    }
}
