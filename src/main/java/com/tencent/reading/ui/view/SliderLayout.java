/*
 * Lays its children side by side as full-width pages and scrolls between them; each child is a
 * FrameLayout whose first child is a MatrixImageView. onInterceptTouchEvent claims a gesture once
 * it moves sideways past the touch slop or starts during a running page animation. onTouchEvent
 * then uses touchMode to decide whether to scroll pages, pan the current image or pinch-scale it.
 * Page changes run on a Scroller that computeScroll advances each frame. scrollToScreen tells the
 * ScreenMoveListener about the new page, and computeScroll tells it when an animation ends.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.reading.utils.BitmapUtils;

public class SliderLayout extends ViewGroup {
    /**
     * Distinct touchMode values: REST lets one-finger moves scroll pages, DRAG pans a zoomed image
     * and PINCH scales it.
     */
    private static final int TOUCH_STATE_DRAG = 769;
    private static final int TOUCH_STATE_PINCH = 770;
    private static final int TOUCH_STATE_REST = 768;
    private MatrixImageView currentImage;
    private int curScreen;
    private float downX;
    private Handler handler;
    private int initialScreen = 0;
    /**
     * Nonzero once this view has claimed the current gesture from its children; reset on up or
     * cancel.
     */
    private int interceptState = 0;
    private float lastX;
    private float lastY;
    private PointF pinchCenter;
    private float pinchSpacing;
    private Scroller scroller;
    private ScreenMoveListener screenListener = null;
    private boolean slideEnabled = false;
    /**
     * A 12 px square around the down point; an up inside it counts as a tap.
     */
    private RectF clickRect = new RectF();
    private float upX;
    private VelocityTracker velocityTracker;
    private int touchMode;
    private int touchSlop;

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchMode = TOUCH_STATE_REST;
        curScreen = initialScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are placed left to right from x 0, each at its measured width, so with full-width
     * children page n starts at n times the view width. Children with visibility 8 (GONE) take no
     * room. All of this runs only when the bounds changed, and each page's image then has its
     * current bitmap set again.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startLeft = 0;
        if (changed) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != 8) {
                    int childWidth = child.getMeasuredWidth();
                    child.layout(startLeft, 0, startLeft + childWidth, child.getMeasuredHeight());
                    startLeft += childWidth;
                }
                MatrixImageView mImageView = getImageView(i);
                mImageView.setImageBitmap(mImageView.getCurrentBitmap());
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets this view's own specs, which makes every page as wide as the slider.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-aligns the scroll to the current page after a size change: page 2 at width 1080
        // scrolls to 2160.
        scrollTo(curScreen * width, 0);
        currentImage = getImageView(curScreen);
    }

    public void snapToNearestScreen() {
        int width = getWidth();
        // Picks the page whose half-width contains the scroll position, then clamps to existing
        // pages: at width 1000 a scrollX of 1499 gives (1499+500)/1000 = 1, while 1500 gives 2.
        int whichScreen = Math.max(0, Math.min((getScrollX() + (width / 2)) / width, getChildCount() - 1));
        // Nothing is animated when the scroll is already aligned. Unlike scrollToScreen, this
        // method calls no listener and resets no image.
        if (getScrollX() != getWidth() * whichScreen) {
            scroller.startScroll(getScrollX(), 0,
                    (getWidth() * whichScreen) - getScrollX(), 0, 300);
            curScreen = whichScreen;
            currentImage = getImageView(curScreen);
            invalidate();
        }
    }

    public void scrollToScreen(int whichScreen) {
        // Out-of-range targets are clamped, so -1 goes to page 0 and a value past the end goes to
        // the last page.
        int whichScreen2 = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != getWidth() * whichScreen2) {
            scroller.startScroll(getScrollX(), 0,
                    (getWidth() * whichScreen2) - getScrollX(), 0, 300);
            if (curScreen != whichScreen2) {
                currentImage.reset();
            }
            curScreen = whichScreen2;
            currentImage = getImageView(curScreen);
            invalidate();
            // onScreenChanged fires when the animation starts, and only if the target differed
            // from the current scroll position.
            if (screenListener != null) {
                screenListener.onScreenChanged(curScreen);
            }
        }
    }

    public void setToScreen(int whichScreen) {
        // Jumps without animation and without listener calls; currentImage is not switched here.
        curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(curScreen * getWidth(), 0);
    }

    public int getCurScreen() {
        return curScreen;
    }

    public void computeScroll() {
        // Called by the framework while drawing; each pass moves to the scroller's current offset
        // and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // The second computeScrollOffset returns false once the first has reached the end of
            // the animation, so onScreenSettled fires on the frame that finishes it.
            if (screenListener != null && !scroller.computeScrollOffset()) {
                screenListener.onScreenSettled(curScreen);
            }
        }
    }

    public Bitmap getCurrentBitmap() {
        return currentImage.getCurrentBitmap();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();
        int pointerCount = event.getPointerCount();
        float x = event.getX();
        float y = event.getY();
        // Without an image no gesture is handled, but events are still consumed.
        if (currentImage == null) {
            return true;
        }
        // When setSlide turned sliding on, returning false reports the event as not handled by
        // this view.
        if (slideEnabled) {
            return false;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a page animation stops it where it is, so the finger continues
                // from that scroll position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                downX = x;
                if (currentImage != null) {
                    currentImage.recordTranslation();
                }
                clickRect.set(x - 6.0f, y - 6.0f, x + 6.0f, y + 6.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastX - x);
                // A zoomed image takes a one-finger move unless a pinch is active. At the left
                // edge moving right, or at the right edge moving left, the move goes to page
                // scrolling; otherwise the image is panned.
                if (pointerCount == 1 && currentImage.isTransformed() && touchMode != TOUCH_STATE_PINCH) {
                    if (currentImage.isAtLeftEdge() && x - lastX > 0.0f) {
                        touchMode = TOUCH_STATE_REST;
                    } else if (currentImage.isAtRightEdge() && x - lastX < 0.0f) {
                        touchMode = TOUCH_STATE_REST;
                    } else if (pointerCount == 2) {
                        touchMode = TOUCH_STATE_PINCH;
                    } else {
                        touchMode = TOUCH_STATE_DRAG;
                    }
                }
                // lastX advances only when a scroll step is taken, so refused moves add up into
                // the next delta.
                if (touchMode == TOUCH_STATE_REST) {
                    if (canScroll(deltaX)) {
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                        lastX = x;
                        scrollBy(deltaX, 0);
                        break;
                    }
                } else if (touchMode == TOUCH_STATE_DRAG) {
                    // lastX and lastY are not updated while dragging, so the offset is the total
                    // since touch-down, applied on top of the translation recorded then.
                    currentImage.setTranslate(x - lastX, y - lastY);
                    break;
                } else if (touchMode == TOUCH_STATE_PINCH && !currentImage.getCurrentBitmap().equals(BitmapUtils.getPlaceholderBitmap())) {
                    float spacing = getSpacing(event);
                    if (spacing > 10.0f) {
                        currentImage.setScale(spacing / pinchSpacing);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = x;
                // A flick needs over 70 px of travel and an untransformed image: down at 300 and
                // up at 400 goes back one page, while up at 200 goes forward. Anything else snaps
                // to the nearest page.
                if ((upX - downX) > 70.0f && curScreen > 0 && !currentImage.isTransformed()) {
                    scrollToScreen(curScreen - 1);
                } else if ((upX - downX) < -70.0f && curScreen < getChildCount() - 1 && !currentImage.isTransformed()) {
                    scrollToScreen(curScreen + 1);
                } else {
                    snapToNearestScreen();
                }
                // A tap sends message 1 to the handler, so setHandler must be called before the
                // first tap arrives.
                if (clickRect.contains(x, y)) {
                    handler.sendEmptyMessage(1);
                }
                touchMode = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_STATE_REST;
                break;
            // Action 5 is ACTION_POINTER_DOWN. A second finger starts a pinch only if the two
            // fingers are over 10 px apart, and the image's scale is recorded as the base for
            // setScale.
            case 5:
                pinchSpacing = getSpacing(event);
                if (pinchSpacing > 10.0f) {
                    pinchCenter = getMidPoint(event);
                    touchMode = TOUCH_STATE_PINCH;
                }
                currentImage.recordScale();
                break;
            // Action 6 is ACTION_POINTER_UP. The pinch ends and the translation is recorded again,
            // so a following one-finger drag starts from the image's present offset.
            case 6:
                touchMode = TOUCH_STATE_REST;
                pinchSpacing = 0.0f;
                currentImage.recordTranslation();
                break;
        }
        velocityTracker.recycle();
        velocityTracker = null;
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Actions are compared unmasked: 0 down, 1 up, 2 move, 3 cancel. Once a gesture is
        // claimed, every further move is passed to onTouchEvent.
        if (action == 2 && interceptState != 0) {
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case 0:
                lastX = x;
                lastY = y;
                downX = x;
                // A touch that lands during a page animation is claimed at once.
                interceptState = scroller.isFinished() ? 0 : 1;
                break;
            case 1:
            case 3:
                interceptState = 0;
                break;
            case 2:
                // Only horizontal travel past the system touch slop claims the gesture, so
                // vertical moves stay with the children.
                if (((int) Math.abs(lastX - x)) > touchSlop) {
                    interceptState = 1;
                    break;
                }
                break;
        }
        if (interceptState != 0) {
        }
        if (interceptState == 0) {
            return false;
        }
        return true;
    }

    private MatrixImageView getImageView(int index) {
        // Returns null when there are no children. Otherwise the child at index must be a
        // FrameLayout whose first child is a MatrixImageView, or the cast throws.
        return getChildCount() > 0 ? (MatrixImageView) ((FrameLayout) getChildAt(index)).getChildAt(0) : null;
    }

    public void setSlide(boolean enabled) {
        slideEnabled = enabled;
    }

    // Whether scrolling by deltaX keeps the view between the first and the last screen
    private boolean canScroll(int deltaX) {
        // At scrollX 0 a negative delta (finger moving right) is refused, and at the last page's
        // offset a positive one is refused.
        return (getScrollX() > 0 || deltaX >= 0) && (getScrollX() < (getChildCount() - 1) * getWidth() || deltaX <= 0);
    }

    public void setMoveSreenListener(ScreenMoveListener screenMoveListener) {
        screenListener = screenMoveListener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private float getSpacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, so the event must carry at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt((x * x) + (y * y));
    }

    private PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        return point;
    }
}
