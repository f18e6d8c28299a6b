/*
 * A single-image feed view that keeps all of SmallSingleImageView's behaviour and changes only the
 * height it reserves for its tips area.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class BigSingleImageView extends SmallSingleImageView {


    public BigSingleImageView(Context context) {
        super(context);
    }

    public BigSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels instead of rounding, so a
     * 40.7 px value reserves 40 px.
     */
    @Override
    protected int getTipsHeight() {
        return getContext().getResources().getDimensionPixelOffset(R.dimen.rss_single_estimate_title_height);
    }
}
