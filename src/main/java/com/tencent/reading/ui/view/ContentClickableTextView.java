/*
 * Text view whose shared movement method fires a ClickableSpan only when the finger lifts over
 * that span. By default it reports a touch as handled only when a span was hit, so parent views
 * still receive other touches. onTouchEvent clears linkClicked, lets the movement method set it on
 * a span hit, then returns it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.reading.system.DeviceIdentities;

public class ContentClickableTextView extends TextView {
    boolean linkClicked;
    /**
     * 为true时，只有点中ClickableSpan才消耗touch事件，点击不是ClickableSpan时，
     * 不消耗touch事件，这样才能让parent有机会接到Touch事件。
     */
    boolean consumeLinkTouch = true;

    public static class LinkTouchMovement extends LinkMovementMethod {
        static LinkTouchMovement sharedInstance;

        /**
         * Lazily creates one instance on first call and hands the same one to every view.
         */
        public static LinkTouchMovement obtain() {
            if (sharedInstance == null) {
                sharedInstance = new LinkTouchMovement();
            }
            return sharedInstance;
        }

        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Action codes are down 0, up 1 and move 2; move is never consumed, and other actions
            // such as cancel go to Touch.
            if (action != 1 && action != 0) {
                if (action == 2) {
                    return false;
                }
                return Touch.onTouchEvent(widget, buffer, event);
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll.
            int x2 = x - widget.getTotalPaddingLeft();
            int y2 = y - widget.getTotalPaddingTop();
            int x3 = x2 + widget.getScrollX();
            int y3 = y2 + widget.getScrollY();
            // Taps right of the touched line's end, or below the last line, count as missing every
            // span.
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y3);
            if (((float) x3) > layout.getLineRight(line) || y3 > layout.getLineBottom(line)) {
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
            // Spans are looked up at the character offset nearest the tap on that line.
            int off = layout.getOffsetForHorizontal(line, (float) x3);
            ClickableSpan[] link = (ClickableSpan[]) buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                // The span's onClick runs only on ACTION_UP and only when
                // DeviceIdentities.isPlus() is false. A DOWN on a span still returns true and sets
                // linkClicked, so the view keeps the gesture and receives the UP.
                boolean v = !DeviceIdentities.isPlus() && event.getAction() == MotionEvent.ACTION_UP;
                if (v) {
                    link[0].onClick(widget);
                }
                if (widget instanceof ContentClickableTextView) {
                    ((ContentClickableTextView) widget).linkClicked = true;
                }
                return true;
            }
            Touch.onTouchEvent(widget, buffer, event);
            return false;
        }
    }

    public ContentClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMovementMethod(LinkTouchMovement.obtain());
        setFocusable(false);
    }

    public ContentClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkTouchMovement.obtain());
        setFocusable(false);
    }

    public ContentClickableTextView(Context context) {
        super(context);
        setMovementMethod(LinkTouchMovement.obtain());
        setFocusable(false);
    }

    /**
     * With consumeLinkTouch true, the result of the superclass call is ignored and only a span hit
     * counts as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.linkClicked = false;
        boolean result = super.onTouchEvent(event);
        if (this.consumeLinkTouch) {
            return this.linkClicked;
        }
        return result;
    }
}
