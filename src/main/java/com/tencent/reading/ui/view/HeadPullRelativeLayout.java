/*
 * Lets the content of a RelativeLayout be dragged and flung vertically by moving its scroll
 * position, then snaps it back into a resting range. currentOffset is the scroll Y in pixels:
 * drags may move it anywhere from 0 to maxScroll, but it rests only between minScroll and
 * contentOverflow, and settle animates it back when it is outside. onInterceptTouchEvent takes
 * over a gesture once it passes the touch slop, onTouchEvent feeds the gesture detector, and
 * animations run through OffsetScroller and are stepped in computeScroll. The state field moves
 * through 0 idle, 1 dragging, 2 flinging, 3 settling and 4 collapsing, and each state change and
 * each offset change from drags and animations is reported to onScrollListener, the offset
 * relative to minScroll.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.widget.ScrollerCompat;

import com.tencent.reading.ui.componment.R;
import com.tencent.reading.utils.AppGlobals;

public class HeadPullRelativeLayout extends RelativeLayout {
    /**
     * Static, so it is read once from the application context when the class loads.
     */
    private static final int touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    /**
     * -1 means no pointer is tracked; it is set on ACTION_DOWN and cleared on up or cancel.
     */
    private int activePointerId = -1;
    public float currentOffset;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!HeadPullRelativeLayout.this.isOutOfRange()) {
                HeadPullRelativeLayout.this.state = 2;
                if (HeadPullRelativeLayout.this.onScrollListener != null) {
                    HeadPullRelativeLayout.this.onScrollListener.onStateChanged(2);
                }
                // Velocity is negated because a downward finger fling must lower the scroll
                // offset; the fling is bounded to minScroll..contentOverflow with 20 px of
                // overscroll, and invalidate makes computeScroll step it.
                HeadPullRelativeLayout.this.scroller.startFling(0, (int) HeadPullRelativeLayout.this.currentOffset, 0, (int) (-velocityY), 0, 0, HeadPullRelativeLayout.this.minScroll, HeadPullRelativeLayout.this.contentOverflow, 20, 20);
                HeadPullRelativeLayout.this.invalidate();
            } else if (HeadPullRelativeLayout.this.currentOffset < ((float) HeadPullRelativeLayout.this.refreshThreshold)) {
                HeadPullRelativeLayout.this.collapse();
            } else {
                HeadPullRelativeLayout.this.settle();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous minus the current Y, so moving the finger up raises the
            // offset at half speed: from 100, a 40 px upward move gives 120.
            float offset = HeadPullRelativeLayout.this.currentOffset + (0.5f * distanceY);
            // The drag is clamped to 0..maxScroll rather than the resting range, so it may leave
            // minScroll..contentOverflow until settle brings it back on release.
            if (offset < 0.0f) {
                offset = 0.0f;
            } else if (offset > ((float) HeadPullRelativeLayout.this.maxScroll)) {
                offset = (float) HeadPullRelativeLayout.this.maxScroll;
            }
            HeadPullRelativeLayout.this.currentOffset = offset;
            if (HeadPullRelativeLayout.this.onScrollListener != null) {
                HeadPullRelativeLayout.this.onScrollListener.onScrollOffsetChanged(HeadPullRelativeLayout.this.currentOffset - ((float) HeadPullRelativeLayout.this.minScroll));
            }
            HeadPullRelativeLayout.this.scrollTo(0, (int) HeadPullRelativeLayout.this.currentOffset);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running animation; returning false while idle leaves the
            // ACTION_DOWN unconsumed, which makes onTouchEvent call settle.
            HeadPullRelativeLayout.this.scroller.abort();
            return HeadPullRelativeLayout.this.state != 0;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap while outside the resting range snaps the content back.
            if (HeadPullRelativeLayout.this.isOutOfRange()) {
                HeadPullRelativeLayout.this.settle();
                return true;
            }
            return false;
        }
    };
    private GestureDetectorCompat gestureDetector;
    private float lastTouchY;
    /**
     * Resting offset at the top, from attribute index 0; the view starts scrolled to it.
     */
    public int minScroll;
    public int maxScroll;
    /**
     * Largest resting offset, from attribute index 2 and recomputed in onMeasure, where it is
     * never set below minScroll.
     */
    public int contentOverflow;
    private int bottomHeight;
    /**
     * Offset below which an out-of-range fling collapses instead of settling directly.
     */
    public int refreshThreshold;
    public OnScrollListener onScrollListener;
    public OffsetScroller scroller;
    public int state;

    public interface OnScrollListener {
        void onScrollOffsetChanged(float f);

        void onStateChanged(int i);
    }

    public HeadPullRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        readAttributes(context, attrs);
    }

    public HeadPullRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        readAttributes(context, attrs);
    }

    /**
     * Reads no attributes, so minScroll, maxScroll and contentOverflow start at 0 until a measure
     * raises the last two.
     */
    public HeadPullRelativeLayout(Context context) {
        super(context);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HeadPullLayout);
        this.minScroll = attributes.getDimensionPixelSize(0, 0);
        this.contentOverflow = attributes.getDimensionPixelSize(2, 0);
        // maxScroll falls back to the contentOverflow value just read, so these two reads must
        // stay in this order.
        this.maxScroll = attributes.getDimensionPixelSize(1, this.contentOverflow);
        attributes.recycle();
        // Starts the content scrolled by minScroll and keeps currentOffset in step with that
        // scroll.
        scrollTo(0, this.minScroll);
        this.currentOffset = (float) this.minScroll;
    }

    private void initView() {
        this.scroller = new OffsetScroller();
        this.gestureDetector = new GestureDetectorCompat(AppGlobals.getApplication(), this.gestureListener);
        // Long press is off so that holding still before dragging does not turn into a long press.
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public void computeScroll() {
        // update is true while an animation runs; each frame copies its value into currentOffset,
        // scrolls, and invalidates to schedule the next frame.
        if (this.scroller.update()) {
            this.currentOffset = this.scroller.getCurrentValue();
            if (this.onScrollListener != null) {
                this.onScrollListener.onScrollOffsetChanged(this.currentOffset - ((float) this.minScroll));
            }
            scrollTo(0, (int) this.currentOffset);
            invalidate();
        } else if (this.state == 3) {
            this.state = 0;
            if (this.onScrollListener != null) {
                this.onScrollListener.onStateChanged(0);
            }
        } else if (this.state == 2) {
            settle();
        }
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean z = false;
        // While a drag, fling or settle is under way, every move is taken at once without the slop
        // test.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && this.state != 0) {
            return true;
        }
        // Masking with 255 drops the pointer index, so 0 to 3 are ACTION_DOWN, UP, MOVE and
        // CANCEL.
        switch (ev.getAction() & 255) {
            case 0:
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                this.lastTouchY = ev.getY();
                break;
            case 1:
            case 3:
                this.activePointerId = -1;
                break;
            case 2:
                if (this.activePointerId != -1) {
                    int index = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                    if (index != -1) {
                        float y = ev.getY(index);
                        if (Math.abs(y - this.lastTouchY) > ((float) touchSlop)) {
                            // The detector never saw the real ACTION_DOWN, which went to the
                            // children, so a copy of this move is fed to it as a down and later
                            // scroll distances are measured from here.
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            obtain.setAction(0);
                            this.gestureDetector.onTouchEvent(obtain);
                            obtain.recycle();
                            this.state = 1;
                            this.lastTouchY = y;
                            if (this.onScrollListener != null) {
                                this.onScrollListener.onStateChanged(1);
                            }
                            ViewParent parent = getParent();
                            if (parent != null) {
                                // Stops ancestors such as a scrolling list from taking the rest of
                                // the gesture.
                                parent.requestDisallowInterceptTouchEvent(true);
                                break;
                            }
                        }
                    }
                }
                break;
        }
        // Returning true hands this and later events of the gesture to onTouchEvent.
        if (this.state != 0) {
            z = true;
        }
        return z;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode, so children are measured against a very large
        // height and may grow taller than this view.
        int privateVal = MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, privateVal);
        // Example: 1000 px available, 1400 px of content and bottomHeight 100 give overflow 500;
        // with minScroll 200, contentOverflow becomes 500.
        int overflow = (getMeasuredHeight() - size) + this.bottomHeight;
        if (overflow > this.minScroll) {
            this.contentOverflow = overflow;
        } else {
            this.contentOverflow = this.minScroll;
        }
        // Content shorter than the available space keeps the view at the available height instead
        // of its smaller measured one.
        if (overflow < 0) {
            setMeasuredDimension(getMeasuredWidth(), size);
        }
        // maxScroll is only raised here, never lowered, so after a measure the drag range covers
        // the resting range.
        if (this.maxScroll < this.contentOverflow) {
            this.maxScroll = this.contentOverflow;
        }
    }

    public void setMaxScrollPlus(int plus) {
        // plus may be negative, but maxScroll never drops below contentOverflow.
        this.maxScroll += plus;
        if (this.maxScroll < this.contentOverflow) {
            this.maxScroll = this.contentOverflow;
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = this.gestureDetector.onTouchEvent(event);
        switch (event.getAction() & 255) {
            case 0:
            case 1:
            case 3:
                // When the detector does not consume a down, up or cancel, such as a release after
                // a slow drag with no fling, settle snaps back; returning true keeps the whole
                // gesture here.
                if (!consume) {
                    settle();
                    break;
                }
                break;
        }
        return true;
    }

    protected void collapse() {
        // State 4 is reported only briefly, since settle replaces it with 3 or 0 straight away.
        this.state = 4;
        if (this.onScrollListener != null) {
            this.onScrollListener.onStateChanged(4);
        }
        settle();
    }

    public boolean isOutOfRange() {
        return this.currentOffset < ((float) this.minScroll) || this.currentOffset > ((float) this.contentOverflow);
    }

    protected void settle() {
        int time;
        this.state = 3;
        if (this.onScrollListener != null) {
            this.onScrollListener.onStateChanged(3);
        }
        // Below the range the target is minScroll, above it contentOverflow; duration is 3 ms per
        // pixel of distance.
        int settleTo = this.minScroll;
        if (this.currentOffset < ((float) this.minScroll)) {
            time = (int) ((((float) settleTo) - this.currentOffset) * 3.0f);
        } else if (this.currentOffset > ((float) this.contentOverflow)) {
            settleTo = this.contentOverflow;
            time = (int) ((this.currentOffset - ((float) this.contentOverflow)) * 3.0f);
        } else {
            this.state = 0;
            if (this.onScrollListener != null) {
                this.onScrollListener.onStateChanged(0);
            }
            return;
        }
        // Example: minScroll 200 and currentOffset 50 give 150 px and 450 ms, capped here to 300
        // ms.
        if (time > 300) {
            time = 300;
        }
        // Stops any animation still running, including an earlier settle, before starting this
        // one.
        this.scroller.abort();
        this.scroller.startScroll(0, (int) this.currentOffset, 0, (int) (((float) settleTo) - this.currentOffset), time);
        invalidate();
    }

    /**
     * Runs either a settle or a fling and reports the value of whichever was started last.
     */
    static class OffsetScroller {
        /**
         * Each instance owns its own two scroller objects along with its mode.
         */
        private final ScrollerCompat settleScroller = ScrollerCompat.create(AppGlobals.getApplication(),
                new AccelerateInterpolator());
        private final ScrollerCompat flingScroller = ScrollerCompat.create(AppGlobals.getApplication(),
                new DecelerateInterpolator());
        // 0 = idle, 1 = settling, 2 = flinging
        private int mode;

        /**
         * Returns 0 when idle, so it is read only after update returns true, as computeScroll
         * does.
         */
        public float getCurrentValue() {
            ScrollerCompat active;
            if (this.mode == 1) {
                active = settleScroller;
            } else if (this.mode == 2) {
                active = flingScroller;
            } else {
                return 0.0f;
            }
            return active.getCurrY();
        }

        public void abort() {
            settleScroller.abortAnimation();
            flingScroller.abortAnimation();
            this.mode = 0;
        }

        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            flingScroller.abortAnimation();
            this.mode = 1;
            settleScroller.startScroll(startX, startY, dx, dy, duration);
        }

        public void startFling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY) {
            settleScroller.abortAnimation();
            this.mode = 2;
            flingScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        /**
         * Steps the active scroller and drops back to idle once it finishes, so later calls return
         * false until a new animation starts.
         */
        public boolean update() {
            boolean running;
            if (this.mode == 1) {
                running = settleScroller.computeScrollOffset();
            } else if (this.mode == 2) {
                running = flingScroller.computeScrollOffset();
            } else {
                running = false;
            }
            if (!running) {
                this.mode = 0;
            }
            return running;
        }
    }
}
