package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 大图浏览的ViewPager: the pager of the image galleries. It tells its listener when the user drags
 * past the first or the last picture (the galleries close on the last), leaves a drag to the
 * current picture while that picture can still scroll, and can be told to let no touch through.
 */
public class ViewPagerEx2 extends ViewPagerEx {

    /** A drag past an end of the pager; left is before the first page, right after the last. */
    public interface OverScrollListener {
        void onOverScrollLeft();

        void onOverScrollRight();
    }

    private OverScrollListener overScrollListener;
    private TouchNode currentView;
    private boolean canDealWithTouch = true;
    private boolean discardAllMotionEvent;
    private boolean disableSideTouch;
    private int lastIndex = -1;
    private final int touchSlop;
    private float downX;
    private float downY;

    public ViewPagerEx2(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewPagerEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    /** The index of the last page; the adapter's last item when never set. */
    public void setpagerCount(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /** While false the pager ignores touches and leaves them to its pages. */
    public void setCanDealWithTouch(boolean canDealWithTouch) {
        this.canDealWithTouch = canDealWithTouch;
    }

    /** While true every touch is swallowed, by the pager and its pages alike. */
    public void setDiscardAllMotionEvent(boolean discard) {
        this.discardAllMotionEvent = discard;
    }

    /** While true a drag stays with the current picture as long as that picture can scroll. */
    public void setIsDisableSideTouch(boolean disable) {
        this.disableSideTouch = disable;
    }

    /** The current page's picture; the adapters set it as pages are selected. */
    public void setCurrentView(TouchNode view) {
        this.currentView = view;
    }

    public TouchNode getCurrentView() {
        return currentView;
    }

    /** The bitmap the current picture shows, or null when it shows none. */
    public Bitmap getCurrentBitmap() {
        if (currentView instanceof ImageView) {
            Drawable drawable = ((ImageView) currentView).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    private int lastPage() {
        if (lastIndex >= 0) {
            return lastIndex;
        }
        return getAdapter() == null ? 0 : getAdapter().getCount() - 1;
    }

    private boolean currentViewTakesDrag() {
        return disableSideTouch && currentView != null && currentView.isScrollable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (discardAllMotionEvent) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                checkOverScroll(ev.getX() - downX, ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // A release counts as an over-scroll when the finger moved mostly sideways, further than a
    // fifth of the width, away from the first or the last page.
    private void checkOverScroll(float dx, float dy) {
        if (overScrollListener == null || !canDealWithTouch || Math.abs(dx) < Math.max(touchSlop, getWidth() / 5)
                || Math.abs(dx) < Math.abs(dy) || currentViewTakesDrag()) {
            return;
        }
        if (dx > 0 && getCurrentItem() == 0) {
            overScrollListener.onOverScrollLeft();
        } else if (dx < 0 && getCurrentItem() >= lastPage()) {
            overScrollListener.onOverScrollRight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDealWithTouch || currentViewTakesDrag()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pointer index lost between zoom and drag; the event is dropped
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDealWithTouch) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
