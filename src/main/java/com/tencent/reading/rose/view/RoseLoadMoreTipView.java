/*
 * Renders a single-line text tip as a RssGirlView subclass with white 13sp text, 10dp side
 * padding, 5dp top and bottom padding and no offset. Its width is the measured text plus
 * horizontal padding, and drawing goes only through drawContent, not the parent's onDraw.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.utils.DisplayUtils;

public class RoseLoadMoreTipView extends RssGirlView {
    public RoseLoadMoreTipView(Context context) {
        super(context);
    }

    public RoseLoadMoreTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseLoadMoreTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateTextWidth(int delta) {
        // delta is ignored and the width is rebuilt from the current text, e.g. a 60px text gives
        // 60px plus twice the 10dp padding in pixels.
        this.totalWidth = (int) (this.textPaint.measureText(this.text) + this.paddingLeft + this.paddingRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // -1 is 0xFFFFFFFF, opaque white.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(DisplayUtils.spToPx(13));
    }

    @Override
    protected void initSizes() {
        this.paddingLeft = DisplayUtils.dpToPx(10);
        this.paddingRight = this.paddingLeft;
        this.paddingTop = DisplayUtils.dpToPx(5);
        this.paddingBottom = this.paddingTop;
        this.offsetX = 0;
        this.offsetY = 0;
    }
}
