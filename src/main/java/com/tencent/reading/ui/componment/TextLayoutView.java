/*
 * Draws a prebuilt text Layout directly instead of laying out text itself, and sizes itself to
 * that layout plus padding. Touches are mapped into layout coordinates and checked against
 * ClickableSpan ranges. Pressing a link highlights its range through the text's selection, and
 * releasing on a link fires its onClick. Setting a null layout hides the view.
 */
package com.tencent.reading.ui.componment;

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

    protected Layout layout;

    public TextLayoutView(Context context) {
        super(context);
    }

    public TextLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean handleTextTouch(MotionEvent event, CharSequence text, Layout layout) {
        if (layout == null) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by removing the padding and then
            // adding the scroll. For example, x 50 with left padding 10 and no scroll gives 40.
            x -= getPaddingLeft();
            y -= getPaddingTop();

            x += getScrollX();
            y += getScrollY();

            int line = layout.getLineForVertical(y);
            // The character offset under the touch. Spans are looked up at that single offset.
            int off = layout.getOffsetForHorizontal(line, x);

            // Text that is not Spannable has no links and goes straight to the default handling.
            if (text instanceof Spannable) {
                ClickableSpan[] links = ((Spannable) text).getSpans(off, off, ClickableSpan.class);

                // Returning true for a DOWN on a link makes the matching UP come back here. On
                // DOWN the first span's range is selected as a highlight; on UP that span is
                // clicked.
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this);
                    } else {
                          Spannable span = (Spannable) text;
                          Selection.setSelection(span, span.getSpanStart(links[0]), span.getSpanEnd(links[0]));
                    }
                    return true;
                } else {
                    // A DOWN or UP outside any link clears an earlier highlight and falls through
                    // to the default handling.
                    Selection.removeSelection((Spannable) text);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public Layout getLayout() {
        return layout;
    }

    public CharSequence getText() {
        if (layout != null) {
            return layout.getText();
        }
        // Returns an empty string, never null, when no layout is set.
        return "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifts the canvas by the padding so the layout draws inside it. save and restore keep
        // the shift out of any later drawing.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (layout != null) {
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout != null) {
            // Forces an exact size of the layout's width and height plus padding, ignoring the
            // parent's constraints. With no layout set, the incoming specs are used unchanged.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(layout.getWidth() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(layout.getHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layout != null) {
            return handleTextTouch(event, layout.getText(), layout);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        if (layout != null) {
            setVisibility(View.VISIBLE);
            requestLayout();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Works like setLayout(Layout) but can skip requestLayout. When it is skipped, the view keeps
     * its previous measured size until another layout pass runs.
     */
    public void setLayout(Layout layout, boolean needRequestLayout) {
        this.layout = layout;
        if (layout != null) {
            setVisibility(View.VISIBLE);
            if (needRequestLayout) {
                requestLayout();
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
