/*
 * Arranges children in wrapping lines. Lines run left to right when the orientation attribute is 0
 * and top to bottom otherwise, and each child's gaps come from its own margins or from the
 * layout's default spacing. onMeasure measures every visible child, decides where each line breaks
 * and stores each child's top-left corner in its FlowLayout.LayoutParams. onLayout then only reads
 * those stored corners, so it depends on a measure pass having run first. When debug drawing is
 * on, arrows and break marks are drawn over each child after it is drawn.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.thinker.bizmodule.search.R;

public class FlowLayout extends ViewGroup {
    private boolean debugDraw;
    private int horizontalSpacing;
    /**
     * 0 means lines run along the width; any other value makes lines run along the height.
     */
    private int orientation;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private int getVerticalSpacing(LayoutParams params) {
        // A child's own bottom margin wins even when it is 0. Only the -1 sentinel falls back to
        // the layout's vertical spacing.
        return params.hasBottomMargin() ? params.bottomMargin : this.verticalSpacing;
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // attrs is null from the one-argument constructor; the array then yields the defaults
        // given below (0 spacing, orientation 0, no debug drawing). The finally block recycles the
        // array even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            this.horizontalSpacing = a.getDimensionPixelSize(1, 0);
            this.verticalSpacing = a.getDimensionPixelSize(3, 0);
            this.orientation = a.getInteger(2, 0);
            this.debugDraw = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    // Draws arrows for the spacing after a child and a mark where a line break was forced.
    private void drawDebugDecorations(Canvas canvas, View view) {
        if (this.debugDraw) {
            Paint spacingPaint = createPaint(-256);
            Paint spacingPaint2 = createPaint(-16711936);
            Paint breakPaint = createPaint(-65536);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // An explicit margin is drawn with the first paint, and the layout's default spacing
            // only when the child set no margin, so the colour shows where a gap came from. Each
            // arrow is a shaft plus two 4 px strokes meeting at its tip.
            if (params.rightMargin > 0) {
                float startX = view.getRight();
                float startY = view.getTop() + (view.getHeight() / 2.0f);
                canvas.drawLine(startX, startY, params.rightMargin + startX, startY, spacingPaint);
                canvas.drawLine((params.rightMargin + startX) - 4.0f, startY - 4.0f, params.rightMargin + startX, startY, spacingPaint);
                canvas.drawLine((params.rightMargin + startX) - 4.0f, startY + 4.0f, params.rightMargin + startX, startY, spacingPaint);
            } else if (!params.hasRightMargin() && this.horizontalSpacing > 0) {
                float startX2 = view.getRight();
                float startY2 = view.getTop() + (view.getHeight() / 2.0f);
                canvas.drawLine(startX2, startY2, this.horizontalSpacing + startX2, startY2, spacingPaint2);
                canvas.drawLine((this.horizontalSpacing + startX2) - 4.0f, startY2 - 4.0f, this.horizontalSpacing + startX2, startY2, spacingPaint2);
                canvas.drawLine((this.horizontalSpacing + startX2) - 4.0f, startY2 + 4.0f, this.horizontalSpacing + startX2, startY2, spacingPaint2);
            }
            // Same scheme as the horizontal arrow, pointing down from the child's bottom edge over
            // the vertical gap.
            if (params.bottomMargin > 0) {
                float startX3 = view.getLeft() + (view.getWidth() / 2.0f);
                float startY3 = view.getBottom();
                canvas.drawLine(startX3, startY3, startX3, params.bottomMargin + startY3, spacingPaint);
                canvas.drawLine(startX3 - 4.0f, (params.bottomMargin + startY3) - 4.0f, startX3, params.bottomMargin + startY3, spacingPaint);
                canvas.drawLine(4.0f + startX3, (params.bottomMargin + startY3) - 4.0f, startX3, params.bottomMargin + startY3, spacingPaint);
            } else if (!params.hasBottomMargin() && this.verticalSpacing > 0) {
                float startX4 = view.getLeft() + (view.getWidth() / 2.0f);
                float startY4 = view.getBottom();
                canvas.drawLine(startX4, startY4, startX4, this.verticalSpacing + startY4, spacingPaint2);
                canvas.drawLine(startX4 - 4.0f, (this.verticalSpacing + startY4) - 4.0f, startX4, this.verticalSpacing + startY4, spacingPaint2);
                canvas.drawLine(4.0f + startX4, (this.verticalSpacing + startY4) - 4.0f, startX4, this.verticalSpacing + startY4, spacingPaint2);
            }
            if (params.breakLine) {
                float startX1;
                float startY1;
                float endX1;
                float endY1;
                // In horizontal orientation the break mark is a 12 px vertical tick on the child's
                // left edge; otherwise it is a 12 px horizontal tick on its top edge.
                if (this.orientation == 0) {
                    startX1 = view.getLeft();
                    float centerY = view.getTop() + (view.getHeight() / 2.0f);
                    startY1 = centerY - 6.0f;
                    endX1 = startX1;
                    endY1 = centerY + 6.0f;
                } else {
                    float centerX = view.getLeft() + (view.getWidth() / 2.0f);
                    startY1 = view.getTop();
                    startX1 = centerX - 6.0f;
                    endX1 = centerX + 6.0f;
                    endY1 = startY1;
                }
                canvas.drawLine(startX1, startY1, endX1, endY1, breakPaint);
            }
        }
    }

    private int getHorizontalSpacing(LayoutParams params) {
        // Same rule as getVerticalSpacing: an explicit right margin, including 0, overrides the
        // default horizontal spacing.
        return params.hasRightMargin() ? params.rightMargin : this.horizontalSpacing;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through generateLayoutParams(p). That
        // conversion keeps width and height, but the margins become unset and breakLine false.
        return p instanceof LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The decorations are drawn after the child so they sit on top of it.
        boolean success = super.drawChild(canvas, child, drawingTime);
        drawDebugDecorations(canvas, child);
        return success;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The stored left and top already include padding, so each child is placed exactly where
        // the last onMeasure computed.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            child.layout(layoutParams.left, layoutParams.top, layoutParams.left + child.getMeasuredWidth(), layoutParams.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The names assume a horizontal flow. In vertical orientation the "width" values measure
        // along a line and the "height" values across lines.
        int offsetY = 0;
        int lineHeight = 0;
        int lineWidth = 0;
        int lineThickness = 0;
        int totalWidth = 0;
        int totalHeight = 0;
        int maxLineWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int maxLineHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // In vertical orientation lines run along the height, so the height limits each line.
        if (this.orientation != 0) {
            maxLineWidth = maxLineHeight;
            widthMode = heightMode;
        }
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                // Each child is measured against the parent's full spec minus padding, not against
                // the space left on the current line.
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width), getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
                int hSpacing = getHorizontalSpacing(params);
                int vSpacing = getVerticalSpacing(params);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childLength;
                int childThickness;
                int spacingLength;
                int spacingThickness;
                if (this.orientation == 0) {
                    childLength = childWidth;
                    childThickness = childHeight;
                    spacingLength = hSpacing;
                    spacingThickness = vSpacing;
                } else {
                    childLength = childHeight;
                    childThickness = childWidth;
                    spacingLength = vSpacing;
                    spacingThickness = hSpacing;
                }
                // lineLength is where this child ends along the line. lineWidth adds its trailing
                // spacing, giving where the next child would start. Example with a 100 px limit,
                // 40 px children and 10 px spacing: the first child ends at 40 (next start 50),
                // the second ends at 90 (next start 100), and the third would end at 140.
                int lineLength = lineWidth + childLength;
                lineWidth = lineLength + spacingLength;
                // A line breaks when the child forces it, or when the mode is not UNSPECIFIED (0)
                // and the child's end passes the limit. For the third child in the example, 140 >
                // 100, so it wraps. A first child wider than the limit also triggers this, but
                // offsetY only grows by 0.
                boolean newLine = params.breakLine || (widthMode != 0 && lineLength > maxLineWidth);
                if (newLine) {
                    // The new line starts below the old one by its tallest child plus spacing. Its
                    // first child starts at 0: in the example lineLength becomes 40 and the next
                    // start 50.
                    offsetY += lineHeight;
                    lineHeight = childThickness + spacingThickness;
                    lineWidth = spacingLength + childLength;
                    lineThickness = childThickness;
                    lineLength = childLength;
                }
                // lineHeight includes the cross spacing because it is the step to the next line.
                // lineThickness leaves it out, so the last line adds no trailing gap to the total.
                lineHeight = Math.max(lineHeight, childThickness + spacingThickness);
                lineThickness = Math.max(lineThickness, childThickness);
                if (this.orientation == 0) {
                    // Subtracting the child's size from its end gives its start on the line, plus
                    // padding.
                    params.setPosition(getPaddingLeft() + (lineLength - childWidth), getPaddingTop() + offsetY);
                } else {
                    params.setPosition(getPaddingLeft() + offsetY, getPaddingTop() + (lineLength - childHeight));
                }
                // Only child ends are compared, so trailing spacing after the last child of a line
                // never widens the result.
                totalWidth = Math.max(totalWidth, lineLength);
                totalHeight = offsetY + lineThickness;
            }
        }
        // maxLineHeight is reused here to hold the padding across lines; in vertical orientation
        // the padding pairs are swapped to match the flow.
        if (this.orientation == 0) {
            totalWidth += getPaddingLeft() + getPaddingRight();
            maxLineHeight = getPaddingBottom() + getPaddingTop();
        } else {
            totalWidth += getPaddingBottom() + getPaddingTop();
            maxLineHeight = getPaddingLeft() + getPaddingRight();
        }
        int totalHeight2 = totalHeight + maxLineHeight;
        // The vertical case swaps the axes back. resolveSize then fits each total to its
        // MeasureSpec.
        if (this.orientation == 0) {
            setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(totalHeight2, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(totalHeight2, widthMeasureSpec), resolveSize(totalWidth, heightMeasureSpec));
        }
    }

    protected LayoutParams createDefaultParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a margin that was never set, so hasRightMargin and hasBottomMargin treat only
         * this value as absent.
         */
        private static int UNSET_VALUE = -1;
        public boolean breakLine;
        public int bottomMargin;
        /**
         * left and top are written by onMeasure through setPosition and read by onLayout.
         */
        public int left;
        public int rightMargin;
        public int top;

        public LayoutParams(int width, int height) {
            super(width, height);
            this.rightMargin = UNSET_VALUE;
            this.bottomMargin = UNSET_VALUE;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.rightMargin = UNSET_VALUE;
            this.bottomMargin = UNSET_VALUE;
            parseAttributes(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Only the size is carried over from the source; the margins start unset and breakLine
            // false.
            super(source);
            this.rightMargin = UNSET_VALUE;
            this.bottomMargin = UNSET_VALUE;
        }

        private void parseAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                // An attribute missing from XML keeps the -1 sentinel, so the layout's default
                // spacing applies.
                this.rightMargin = a.getDimensionPixelSize(0, UNSET_VALUE);
                this.bottomMargin = a.getDimensionPixelSize(2, UNSET_VALUE);
                this.breakLine = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

        public void setPosition(int left, int top) {
            this.left = left;
            this.top = top;
        }

        public boolean hasRightMargin() {
            return this.rightMargin != UNSET_VALUE;
        }

        public boolean hasBottomMargin() {
            return this.bottomMargin != UNSET_VALUE;
        }
    }
}
