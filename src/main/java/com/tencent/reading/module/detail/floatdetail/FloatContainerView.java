/*
 * Hosts float content in a frame with rounded top corners, and starts the content pushed 130dp
 * down by a negative scroll. Touch events reach one GestureDetector from both interception and
 * touch handling. Upward drags move the content at once through scrollBy, while upward flings run
 * a Scroller that computeScroll steps on each draw. Both paths share scrollHandled: once the
 * push-down no longer exceeds DISMISS_THRESHOLD, gesture scrolling stops, and only onFinishInflate
 * clears it.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.reading.utils.DeviceUtils2;

public class FloatContainerView extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * Starting push-down of the content as a positive offset; flings are bounded above by it.
     */
    public static final int EXPANDED_OFFSET = DeviceUtils2.dipToPx(130);
    /**
     * Lowest offset that drags and flings may reach; both are clamped to stop here.
     */
    public static final int DISMISS_THRESHOLD = DeviceUtils2.dipToPx(40);

    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Latched once the offset is at or below DISMISS_THRESHOLD; cleared only in onFinishInflate.
     */
    private boolean scrollHandled;
    /**
     * Radii come in x/y pairs in Path order: top-left, top-right, bottom-right, bottom-left. The
     * top two corners get 13dp and the bottom two stay square.
     */
    private float[] cornerRadii = new float[] { DeviceUtils2.dipToPx(13),
            DeviceUtils2.dipToPx(13),
            DeviceUtils2.dipToPx(13),
            DeviceUtils2.dipToPx(13),
            0, 0, 0, 0};

    public FloatContainerView(Context context) {
        super(context);
        initView();
    }

    public FloatContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Empty hook run by every constructor. The scroller and detector are not created here but in
     * onFinishInflate.
     */
    protected void initView() {

    }

    // Once the offset drops to the threshold, further scrolling stays disabled.
    private boolean isScrolledPastThreshold() {
        if (scrollHandled) return false;
        // At density 3 the threshold is 120px. An offset of 121 passes, while 120 fails and
        // latches scrollHandled, so every later call returns false without checking.
        boolean pass = -getScrollY() > DISMISS_THRESHOLD;
        if (!pass) {
            scrollHandled = true;
        }
        return pass;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (isScrolledPastThreshold()) {
                // Scrolls by the gap between the current and target offset, so the new offset
                // equals getCurrY. For example, offset 300 and currY 250 scroll by 50.
                scrollBy(0, -getScrollY() - scroller.getCurrY());
                invalidate();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so the clip follows resizes and confines
        // all children drawn by super.
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public int getYOffset() {
        return -getScrollY();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops a running fling, so the finger takes over from the offset reached.
        // Returning false leaves the down event unclaimed.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gestureDetector = new GestureDetector(getContext(), this);
        // Offsets are measured from this scroll, so it must be set before any gesture arrives.
        scrollTo(0, -EXPANDED_OFFSET);
        scrollHandled = false;
        // The scroller and detector exist only after inflation, so the touch and scroll callbacks
        // rely on the view coming from a layout.
        scroller = new Scroller(getContext());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only upward, mostly vertical flings (negative velocityY) count. All others return false
        // and stay with the children.
        if (isScrolledPastThreshold() && Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 0) {
            // Flings in offset space: starting at the current offset, the negative velocity lowers
            // Y between DISMISS_THRESHOLD and EXPANDED_OFFSET, with x pinned at 0.
            scroller.fling(0, -getScrollY(), 0, (int) velocityY, 0, 0, DISMISS_THRESHOLD, EXPANDED_OFFSET);
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result from onScroll or onFling takes the gesture from the children.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is positive when the finger moves up, which pulls the content up and lowers
        // the offset.
        if (isScrolledPastThreshold() && Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 0) {
            // Caps the step at the room left above the threshold. With offset 390 and threshold
            // 120, a distanceY of 300 exceeds 270, so it scrolls 270 and lands exactly on the
            // threshold.
            scrollBy(0, distanceY > -getScrollY() - DISMISS_THRESHOLD ?
                    -getScrollY() - DISMISS_THRESHOLD : (int) distanceY);
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
