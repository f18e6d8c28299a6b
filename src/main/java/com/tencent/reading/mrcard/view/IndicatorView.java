/*
 * Draws a row of dot ImageViews, one per count, with the dot at the selected index enabled and all
 * others disabled, so that a state-based drawable can style them. The count, selection, drawable
 * and margin are read from XML attributes, and the dots are built once in the constructor. After
 * that, setSelection only flips enabled states on the children that already exist.
 */
package com.tencent.reading.mrcard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.feeds.R;
import com.tencent.reading.utils.AppGlobals;

public class IndicatorView extends LinearLayout {

    /**
     * Read from the application resources when the class loads, so the application object must
     * already exist by then.
     */
    public static final int DEFAULT_MARGIN = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.comment_sub_guide_type_padding_tb_16);
    private int count, selectedIndex, dotDrawableRes, dotMargin;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // getIndexCount covers only attributes that are set in XML. An absent attribute keeps its
        // field default of 0, so dotMargin is 0 rather than DEFAULT_MARGIN unless the margin
        // attribute is given.
        final int attrCount = ta.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            final int attr = ta.getIndex(i);
            // 按 IndicatorView 属性下标读取
            if (attr == 0) {
                count = ta.getInt(attr, 0);
            } else if (attr == 1) {
                selectedIndex = ta.getInt(attr, 0);
            } else if (attr == 3) {
                dotDrawableRes = ta.getResourceId(attr, R.drawable.subs_focus_img_bg_selector);
            } else if (attr == 2) {
                dotMargin = ta.getDimensionPixelOffset(attr, DEFAULT_MARGIN);
            }
        }
        ta.recycle();
        updateDots();
    }

    private void updateDots() {
        // An out-of-range selection falls back to the first dot. For example, count 3 with
        // selectedIndex 5 enables dot 0; a count of 0 leaves the view with no children.
        if (selectedIndex >= count){
            selectedIndex = 0;
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(dotDrawableRes);
            LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dot gets the right margin, including the last, so the row ends with a trailing
            // gap.
            layoutParams.rightMargin = dotMargin;
            imageView.setLayoutParams(layoutParams);

            if (i == selectedIndex) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            addView(imageView, layoutParams);
        }
    }

    /**
     * There is no range check: an index outside 0 to count-1 leaves every dot disabled. Each child
     * is cast to ImageView, so only updateDots may add children.
     */
    public void setSelection(int index) {
        final int countTemp = getChildCount();
        selectedIndex = index;
        for (int i = 0; i < countTemp; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            childView.setEnabled(index == i);
        }
    }
}
