/*
 * Stand-in for the HappyBubble library's bubble dialog (outside code, not served by any registry):
 * shows a BubbleLayout in a borderless window just above the clicked view, kept the given padding
 * away from the screen edges, with the bubble's look pointing at the middle of that view.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    /** Where the bubble stands relative to the clicked view. */
    public enum Position {
        TOP
    }

    private BubbleLayout bubbleLayout;
    private View clickedView;
    private int padding;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Keeps the bubble this many pixels away from the left and right screen edges. */
    public BubbleDialog setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** True when the window's coordinates start below the status bar, which is then subtracted. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        if (bubbleLayout != null) {
            setContentView(bubbleLayout);
        }
        return this;
    }

    public BubbleDialog setPosition(Position... positions) {
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    /**
     * outside: touches outside the bubble reach the screen below instead of closing the bubble.
     * inside: touches on the bubble itself reach the screen below as well.
     */
    public BubbleDialog setThroughEvent(boolean outside, boolean inside) {
        Window window = getWindow();
        if (window != null) {
            if (outside) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
            if (inside) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        setCanceledOnTouchOutside(!outside);
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null && bubbleLayout != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            placeAboveClickedView(window);
        }
        super.show();
    }

    private void placeAboveClickedView(Window window) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        bubbleLayout.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, screenWidth - 2 * padding), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int anchorX = screenWidth / 2;
        int anchorTop = metrics.heightPixels;
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            anchorX = location[0] + clickedView.getWidth() / 2;
            anchorTop = location[1];
        }
        int x = Math.max(padding, Math.min(screenWidth - padding - width, anchorX - width / 2));
        int y = anchorTop - height;
        if (calBar) {
            int barId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (barId > 0) {
                y -= getContext().getResources().getDimensionPixelSize(barId);
            }
        }
        bubbleLayout.setLookPosition(anchorX - x);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = Math.max(0, y);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
