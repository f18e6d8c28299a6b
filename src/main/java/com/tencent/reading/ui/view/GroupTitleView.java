/*
 * A single-line TextView title that is left-aligned, vertically centred, ellipsized at the end and
 * has no font padding, and that can show a tinted shape drawable to the left of its text. The tint
 * colour and an on/off flag come from the GroupTitleView styleable, and the drawable is attached
 * when that flag is false or absent.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.thinker.bizmodule.base.R;

public class GroupTitleView extends TextView {
    /**
     * A colour resource id, not a colour value; it is resolved through getResources().getColor
     * when no colour attribute is given.
     */
    public static final int DEFAULT_INDICATOR_COLOR = R.color.news_item_spread_line_color;
    private int indicatorColor;
    private boolean showIndicator;

    public GroupTitleView(Context context) {
        this(context, null);
    }

    public GroupTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine();
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // Indices 0 and 1 below are positions in the GroupTitleView styleable array; the finally
        // block returns the array even if a read throws.
        TypedArray styled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GroupTitleView, 0, 0);
        try {
            this.indicatorColor = styled.getColor(0, getResources().getColor(DEFAULT_INDICATOR_COLOR));
            this.showIndicator = styled.getBoolean(1, false);
        } finally {
            styled.recycle();
        }
        if (!this.showIndicator) {
            // The cast assumes the resource is a shape drawable; if getDrawable gives null the
            // title shows no drawable.
            GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.news_item_spread_tease);
            if (drawable != null) {
                Resources r = getResources();
                // This tints the drawable instance returned by getResources(); it is mutated
                // first.
                drawable.mutate();
                drawable.setColor(this.indicatorColor);
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                setCompoundDrawablePadding(r.getDimensionPixelSize(R.dimen.title_margin_indicator));
            }
        }
    }
}
