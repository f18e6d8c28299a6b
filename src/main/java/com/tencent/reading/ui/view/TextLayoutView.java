/*
 * Draws a prebuilt text Layout inside the view's padding and makes ClickableSpans in it respond to
 * touch. setLayout stores the Layout, shows or hides the view and asks for a new measure pass.
 * onMeasure then sizes the view to the Layout plus padding, onDraw paints the Layout past the
 * padding, and onTouchEvent maps touch points into Layout coordinates to find a span. A null
 * Layout hides the view and leaves touches to the default View handling.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TextLayoutView extends View {

    /**
     * The Layout that is measured, drawn and hit-tested; when it is null there is nothing to show
     * and setLayout keeps the view GONE.
     */
    protected Layout textLayout;

    public TextLayoutView(Context context) {
        super(context);
    }

    public TextLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handles DOWN and UP only: the touch point becomes a Layout position by removing padding and
     * adding scroll, so a touch at x=50 with left padding 10 and no scroll tests x=40. DOWN on a
     * link selects the span's range and UP fires the first span's onClick; both return true. A
     * touch off every link clears the selection and falls back to View handling.
     */
    private boolean handleTextTouch(MotionEvent event, CharSequence text, Layout layout) {
        if (layout == null) {
            // layout 还没有被初始化
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getPaddingLeft();
            y -= getPaddingTop();
            x += getScrollX();
            y += getScrollY();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            if (text instanceof Spannable) {
                Spannable buffer = (Spannable) text;
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public Layout getLayout() {
        return textLayout;
    }

    public CharSequence getText() {
        if (textLayout != null) {
            return textLayout.getText();
        } else {
            return "";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin past the padding so the Layout paints inside it; save and restore keep
        // the shift out of any later drawing.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (textLayout != null) {
            textLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a Layout, the parent's specs are replaced by EXACTLY specs of the Layout size plus
        // padding, so a 200 px Layout with 8 px padding on each side measures 216 px wide; without
        // one, the parent's specs pass through unchanged.
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (textLayout != null) {
            int w = textLayout.getWidth() + getPaddingLeft() + getPaddingRight();
            int h = textLayout.getHeight() + getPaddingTop() + getPaddingBottom();
            width = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textLayout != null) {
            return handleTextTouch(event, textLayout.getText(), textLayout);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setLayout(Layout layout) {
        this.textLayout = layout;
        if (layout != null) {
            setVisibility(VISIBLE);
            requestLayout();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Same as setLayout(Layout), except that requestLayout runs only when isRequestLayout is true;
     * with false the view keeps its current measured size until another layout pass.
     */
    public void setLayout(Layout layout, boolean isRequestLayout) {
        this.textLayout = layout;
        if (layout != null) {
            setVisibility(VISIBLE);
            if (isRequestLayout) {
                requestLayout();
            }
        } else {
            setVisibility(GONE);
        }
    }
}
