/*
 * An EditText that, on losing focus, hides its cursor and the soft keyboard in a posted task, and
 * shows the cursor again as soon as focus returns. Any pending task is removed on every focus
 * change, so losing and quickly regaining focus cancels the hide.
 */
package com.tencent.reading.rapidview.view.impl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.reading.search.util.SearchInputUtils;

public class KbEditText extends EditText {

    private Context context;

    /**
     * The last posted cursor task, kept so a later focus change can remove it before it runs.
     */
    private Runnable cursorRunnable;

    public KbEditText(Context context) {
        super(context);
        init(context);
    }

    public KbEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public KbEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Runnable runnable = this.cursorRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        if (!focused) {
            this.cursorRunnable = createCursorRunnable(focused);
            // Posting defers the hide to the view's message queue until the current focus handling
            // has finished.
            post(this.cursorRunnable);
        } else {
            // Focus gain sets the cursor directly and posts no task.
            setCursorVisible(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    private Runnable createCursorRunnable(final boolean focused) {
        return new Runnable() {
            @Override
            public void run() {
                KbEditText.this.setCursorVisible(focused);
                if (!focused) {
                    SearchInputUtils.hideKeyboard(KbEditText.this);
                } else {
                    SearchInputUtils.showKeyboard(KbEditText.this.context, KbEditText.this);
                }
            }
        };
    }
}
