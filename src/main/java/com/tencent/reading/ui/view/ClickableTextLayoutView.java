/*
 * Lets clickable spans inside a pre-built text layout respond to taps. On a down or up event the
 * touch point is mapped into layout coordinates, and the character offset under it is checked for
 * a ClickableSpan. A down claims the gesture when a span is found, so the matching up arrives
 * here, and the up fires the first span's onClick. A position and an arbitrary payload are stored
 * for callers to read back; this class never reads them itself.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 负责监听点击的 TextView
 */
public class ClickableTextLayoutView extends TextLayoutView {

    private int position;

    private Object onClickData;

    public ClickableTextLayoutView(Context context) {
        super(context);
        setFocusable(false);
    }

    public ClickableTextLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public ClickableTextLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
    }

    public Object getForOnClickData() {
        return onClickData;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removing padding and adding the scroll offset turns view coordinates into layout
            // coordinates: a touch at x = 30 with paddingLeft 10 and scrollX 0 maps to 20.
            x -= getPaddingLeft();
            y -= getPaddingTop();
            x += getScrollX();
            y += getScrollY();

            // textLayout is inherited; until it exists, down and up events are not consumed.
            if (textLayout == null) {
                return false;
            }
            final int line = textLayout.getLineForVertical(y);
            // Takes the character offset nearest the touch on that line; getSpans(off, off) then
            // returns the spans that cover or border that offset.
            final int off = textLayout.getOffsetForHorizontal(line, x);

            final CharSequence text = textLayout.getText();
            if (text instanceof Spannable) {
                ClickableSpan[] links = ((Spannable) text).getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this);
                    }
                    // Returning true on down is what keeps the following up coming to this view.
                    return true;
                } else {
                    return false;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moves are never consumed. Down or up events on text that is not Spannable, and every
            // other action, fall through to the superclass handler.
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setForOnClickData(Object onClickData) {
        this.onClickData = onClickData;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
