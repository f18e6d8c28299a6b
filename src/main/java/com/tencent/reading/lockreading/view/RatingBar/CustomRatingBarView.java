/*
 * Builds a row or column of rating items, one child per score point, from a pluggable factory. XML
 * attributes or the setters fill maxScore, score, interval and the factory. Each setter then calls
 * refreshRatingViews, which discards all children and asks the factory again for every item's view
 * and state. No items appear until a factory is set.
 */
package com.tencent.reading.lockreading.view.RatingBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils;

public class CustomRatingBarView extends LinearLayout {
    private Context context;
    private int interval;
    private int maxScore;
    private float score;
    private RatingViewFactory ratingView;

    public CustomRatingBarView(Context context) {
        super(context);
        this.maxScore = 5;
        this.score = 0.0f;
        this.interval = 0;
        this.context = context;
        refreshRatingViews();
    }

    public CustomRatingBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxScore = 5;
        this.score = 0.0f;
        this.interval = 0;
        this.context = context;
        // Attributes are read before the first build, so that build uses the XML count, score,
        // spacing and factory instead of the defaults.
        loadAttributes(attributeSet);
        refreshRatingViews();
    }

    private void loadAttributes(AttributeSet attributeSet) {
        // Indices 0 to 3 below read styleable entries by position, so they must match the declared
        // attribute order.
        TypedArray attributes = this.context.obtainStyledAttributes(attributeSet, R.styleable.CustomRatingBarView);
        try {
            this.maxScore = attributes.getInt(0, 5);
            this.score = attributes.getFloat(1, 0.0f);
            // The rating view factory is given in XML by its class name
            String factoryClassName = attributes.getString(2);
            try {
                if (!StringUtils.isEmpty(factoryClassName)) {
                    // The named class is created through its no-argument constructor. Any failure
                    // is printed and ratingView stays null, which leaves the bar empty.
                    this.ratingView = (RatingViewFactory) Class.forName(factoryClassName).newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.interval = attributes.getDimensionPixelSize(3, 0);
        } finally {
            attributes.recycle();
        }
    }

    public void setRatingView(RatingViewFactory ratingViewFactory) {
        this.ratingView = ratingViewFactory;
        refreshRatingViews();
    }

    public int getMaxScore() {
        return this.maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
        refreshRatingViews();
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float f) {
        this.score = f;
        refreshRatingViews();
    }

    private void refreshRatingViews() {
        // Any orientation other than horizontal or vertical is forced to horizontal.
        if (getOrientation() != LinearLayout.HORIZONTAL && getOrientation() != LinearLayout.VERTICAL) {
            setOrientation(LinearLayout.HORIZONTAL);
        }
        removeAllViews();
        // With no factory, or with maxScore of zero or less, no children are added.
        if (this.ratingView != null) {
            for (int i = 0; i < this.maxScore; i++) {
                // The factory gets the whole score, the maximum and the item index, so it alone
                // decides how each item looks.
                View ratingItemView = this.ratingView.createView(getContext(), this.ratingView.getState(this.score, this.maxScore, i));
                // Spacing goes only between items. With maxScore 5 and interval 8, the first four
                // items get an 8-pixel right margin and the last gets none.
                if (i != this.maxScore - 1) {
                    applyIntervalMargin(ratingItemView);
                }
                addView(ratingItemView);
            }
        }
    }

    private void applyIntervalMargin(View view) {
        // Params already on the factory's view are kept and only their margins are reset. When
        // there are none, wrap-content params are made.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.setMargins(0, 0, getInterval(), 0);
        view.setLayoutParams(layoutParams);
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        super.setEnabled(z);
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        refreshRatingViews();
    }
}
