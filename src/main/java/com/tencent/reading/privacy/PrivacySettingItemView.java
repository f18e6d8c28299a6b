/*
 * Adapts SettingItemView for the privacy screens: after the base setup it hides the left icon,
 * sets and shows a right icon font, and recolors and resizes the right description.
 */
package com.tencent.reading.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.SettingItemView;

public class PrivacySettingItemView extends SettingItemView {

    /**
     * A final field with a literal initializer is a compile-time constant, so initView reads 12
     * even if it runs from the superclass constructor before this class's fields are initialized.
     */
    private final int defaultTextSize = 12;

    public PrivacySettingItemView(Context context) {
        super(context);
    }

    public PrivacySettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        leftIconFont.setVisibility(View.GONE);
        setRightIconFont();
        rightIconFont.setVisibility(VISIBLE);
        rightDesc.setTextColor(getResources().getColor(R.color.b1));
        rightDesc.setTextSize(defaultTextSize);
    }
}
