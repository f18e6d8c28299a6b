/*
 * A TextView whose touches only count when they land on a ClickableSpan inside the drawn text. The
 * shared LinkTouchMovementMethod maps each DOWN or UP to a character offset, fires the first span
 * on UP and sets the view's clicked flag. onTouchEvent resets that flag before delegating and,
 * while consumeTouch is true, returns it, so touches on plain text or blank area stay unhandled
 * and reach parent views.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ContentClickableTextView extends TextView {

    public ContentClickableTextView(Context context) {
        super(context);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setFocusable(false);
    }

    public ContentClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setFocusable(false);
    }

    public ContentClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setFocusable(false);
    }

    /**
     * Set by LinkTouchMovementMethod during super.onTouchEvent; it only means something right
     * after that call returns.
     */
    boolean clicked;
    /**
     * When true, only span hits are reported as handled, whatever the base TextView returned.
     */
    boolean consumeTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset first so a true left over from an earlier event cannot leak into this one.
        clicked = false;
        boolean result = super.onTouchEvent(event);
        if(consumeTouch){
            return clicked;
        }
        return result;
    }

    /**
     * 只在text的area响应touch
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        /**
         * Lazily created and shared by every view; creation is not synchronized.
         */
        static LinkTouchMovementMethod instance = null;

        public static LinkTouchMovementMethod getInstance() {
            if (instance == null) {
                LinkTouchMovementMethod.instance = new LinkTouchMovementMethod();
            }
            return LinkTouchMovementMethod.instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_DOWN:
                    // Convert the touch to layout coordinates: remove the padding, then add the
                    // scroll offset. For example, x=100 with left padding 20 and scrollX 0 gives
                    // ox=80.
                    final int ex = (int) event.getX() - widget.getTotalPaddingLeft();
                    final int ey = (int) event.getY() - widget.getTotalPaddingTop();
                    final int ox = ex + widget.getScrollX();
                    final int oy = ey + widget.getScrollY();
                    final TextPaint paint = widget.getPaint();
                    final Layout layout = widget.getLayout();
                    final int line = layout.getLineForVertical(oy);
                    // This is the right edge of the touched line. A touch further right than that,
                    // or below the last line, is treated as outside the text.
                    final float textLen = layout.getLineRight(line);
                    if (ox > textLen || oy > layout.getLineBottom(line)) {
                        Touch.onTouchEvent(widget, buffer, event);
                        // Plain Touch handling keeps scrolling working while the event is reported
                        // as unhandled.
                        return false;
                    }
                    final int off = layout.getOffsetForHorizontal(line, ox);
                    // 判断点击处是否有ClickableSpan对象
                    final ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                    if (spans.length != 0) {
                        // DOWN only claims the gesture; the span fires on UP, so a tap runs it
                        // once.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            spans[0].onClick(widget);
                        }
                        if (widget instanceof ContentClickableTextView) {
                            ((ContentClickableTextView) widget).clicked = true;
                        }
                        // 有则响应
                        return true;
                    }
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // 禁止ACTION_MOVE
                    return false;
                default:
                    return Touch.onTouchEvent(widget, buffer, event);
            }
        }
    }
}
