/*
 * Wraps a small tips view in a frame whose background is a vertical two-color gradient with
 * rounded corners that can differ per corner. setRadius only stores the four radii, which start at
 * 0, and they take effect on the next setTips. setTips builds the background, sets the text and
 * its color, and then places the tips view with the given right and bottom margin.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;

public class WideGradientTipsView extends FrameLayout {
    private ChannelSmallTipsView tipsView;
    private float radiusBottomLeft;
    private float radiusBottomRight;
    private float radiusTopLeft;
    private float radiusTopRight;

    public WideGradientTipsView(Context context) {
        super(context);
        initView();
    }

    public WideGradientTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WideGradientTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WideGradientTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wide_gradient_tips_view, this, true);
        tipsView = findViewById(R.id.small_tips_view);
    }

    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * Arguments come in the order top-left, top-right, bottom-left, bottom-right; setTips puts
     * them into the order the drawable uses.
     */
    public void setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radiusTopLeft = topLeft;
        radiusTopRight = topRight;
        radiusBottomLeft = bottomLeft;
        radiusBottomRight = bottomRight;
    }

    public void setTips(String tipsText, int textColor, int margin) {
        int[] gradientColors = {Color.parseColor("#00000000"), Color.parseColor("#80000000")};
        // Eight values as x/y pairs going clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, each corner with the same x and y radius. Example:
        // setRadius(8, 8, 0, 0) rounds only the top corners.
        float[] radii = new float[8];
        radii[0] = radiusTopLeft;
        radii[1] = radiusTopLeft;
        radii[2] = radiusTopRight;
        radii[3] = radiusTopRight;
        radii[4] = radiusBottomRight;
        radii[5] = radiusBottomRight;
        radii[6] = radiusBottomLeft;
        radii[7] = radiusBottomLeft;
        setBackground(GradientDrawableHelper.createGradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, gradientColors, radii));

        tipsView.setTextAndIcon(tipsText, textColor, Color.parseColor("#ccffffff"), null, -1);

        ViewGroup.LayoutParams params = tipsView.getLayoutParams();
        // When the tips view's params carry no margins, the background and text are still applied
        // but margins and size keep their old values.
        if (!(params instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams marginParams = (MarginLayoutParams) params;
        // Only the right and bottom margins change; left and top keep their current values.
        // Example: a margin of 12 gives right 12 and bottom 12.
        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, margin, margin);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the tips view takes the size of its
        // content.
        params.width = -2;
        params.height = -2;
        tipsView.setLayoutParams(params);
    }

    public void setTipsTextSize(int textSize) {
        tipsView.setTextSize(textSize);
    }
}
