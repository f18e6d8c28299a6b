/*
 * Shows a Lottie animation next to a title text. Text size, text color, animation file and the
 * title's margin are read from XML attributes once in the constructor, and initView then inflates
 * the layout and applies them. Only the animation scale can change afterwards.
 */
package com.tencent.reading.rss.feedlist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.feeds.R;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

public class LottieWithNumView extends ConstraintLayout {
    private String animationFile;
    private int marginStart;
    private LottieAnimationView lottieView;
    private int textColor;
    private int textSize;
    private TextView titleView;

    public LottieWithNumView(Context context) {
        this(context, null, 0);
    }

    public LottieWithNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, passing null attributes and style 0 where they lack
     * them, so every path reads attributes and calls initView.
     */
    public LottieWithNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is text size, 1 text color, 2 margin and 3 animation file. Size and color fall
        // back to resource defaults, the margin to 0 and the file to null.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LottieWithNumView);
        this.textSize = ta.getDimensionPixelSize(0, context.getResources().getDimensionPixelOffset(2131166052));
        this.textColor = ta.getColor(1, context.getResources().getColor(2131099930));
        this.animationFile = ta.getString(3);
        this.marginStart = ta.getDimensionPixelOffset(2, 0);
        // The fields must be filled before initView, which reads all four.
        ta.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(2131558862, this, true);
        this.lottieView = (LottieAnimationView) findViewById(2131363394);
        // No animation is set when the attribute was absent or empty.
        if (!TextUtils.isEmpty(this.animationFile)) {
            this.lottieView.setAnimation(this.animationFile);
        }
        this.titleView = (TextView) findViewById(2131363762);
        // The size is already in pixels, so it is applied as pixels and not scaled again.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.titleView.setTextColor(this.textColor);
        FontUtils.applyTypeface(this.titleView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Clones the inflated layout's constraints, sets the title's side 1 (ConstraintSet.LEFT)
        // margin to marginStart, and applies the result back to this layout.
        constraintSet.setMargin(this.titleView.getId(), 1, this.marginStart);
        constraintSet.applyTo(this);
    }

    public void setLottieScale(float scale) {
        this.lottieView.setScale(scale);
    }
}
