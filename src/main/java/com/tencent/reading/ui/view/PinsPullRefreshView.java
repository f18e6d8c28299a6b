/*
 * Wraps a scroll view under a pull-down header and turns a downward drag, started while the scroll
 * view is at its top, into a refresh request. dispatchTouchEvent drives a state machine held in
 * touchState. A touch at the top arms a pull. A downward move of at least the touch slop takes
 * over the gesture and stretches the header. On release the header decides whether to refresh; if
 * it does, the view enters the refreshing state, stops its own pull handling and calls the
 * OnRefreshListener, and finishRefresh, reload or setState then end that state.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class PinsPullRefreshView extends LinearLayout implements Reloadable {
    /**
     * The touch states advance NONE, PULL, REFRESH, REFRESHING: PULL means the drag may become a
     * pull, REFRESH means the header is being stretched, REFRESHING means a refresh is running and
     * touches go straight to the children.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_PULL = 1;
    private static final int TOUCH_STATE_REFRESH = 2;
    private static final int TOUCH_STATE_REFRESHING = 3;

    private LinearLayout rootLayout;

    private PullHeadView pullHeadView;

    private int touchSlop;

    /**
     * Y of the tracked pointer at the last point the pull logic accepted; small downward moves
     * below the slop leave it unchanged so that they add up.
     */
    private float lastY;

    ObservableScrollView scrollView;

    private OnRefreshListener onRefreshListener;

    private int touchState;

    /**
     * -1 while no finger is tracked; MOVE events skip the pull logic until a DOWN sets it again.
     */
    private int activePointerId;

    private boolean hasHeader = true;

    private Context context = null;

    protected ThemeHelper themeHelper = null;

    public PinsPullRefreshView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PinsPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(this.context).inflate(R.layout.pins_pull_to_refresh_view, this, true);
        this.pullHeadView = ((PullHeadView) findViewById(R.id.pull_head_view));
        this.scrollView = ((ObservableScrollView) findViewById(R.id.pins_scroll_view));
        this.rootLayout = ((LinearLayout) findViewById(R.id.root_layout));
        this.themeHelper = ThemeHelper.getInstance();
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // 0 is TOUCH_STATE_NONE.
        this.touchState = 0;
        // The header gets this view as its Reloadable callback.
        this.pullHeadView.setStateListener(this);
    }

    public void applyTheme() {
        this.pullHeadView.refreshAll();
        this.themeHelper.applyBackgroundColor(this.context, this.rootLayout, R.color.timeline_home_bg_color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bln = true;
        if (this.hasHeader) {
            // While a refresh runs the pull logic is bypassed, so the content stays scrollable and
            // no second refresh can start.
            if (this.touchState == TOUCH_STATE_REFRESHING) {
                return super.dispatchTouchEvent(ev);
            }
            switch (ev.getAction() & 0xFF) {
                case MotionEvent.ACTION_DOWN:
                    this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.lastY = ev.getY();
                    // Only the state canPull sets matters here; its return value is not used.
                    canPull();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    // Releasing after the header took over lets the header choose between
                    // refreshing and snapping back; the UP event still reaches the children
                    // afterwards.
                    if (this.touchState == TOUCH_STATE_REFRESH) {
                        onPullReleased();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.activePointerId != -1) {
                        // A gesture that began below the top can still arm a pull once the content
                        // has scrolled back to the top during the same gesture.
                        if (this.touchState == TOUCH_STATE_NONE) {
                            canPull();
                        }
                        if (this.touchState == TOUCH_STATE_PULL) {
                            float mY = MotionEventCompat.getY(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                            // A positive delta means the finger moved down since lastY was taken.
                            int mD = (int) (mY - this.lastY);
                            // Moves between 0 and the slop keep the old lastY, so the distance
                            // accumulates: with a slop of 16 px, moves of 10 and then 8 px reach
                            // 18 and start the pull.
                            if (mD <= 0) {
                                this.lastY = mY;
                                this.touchState = TOUCH_STATE_NONE;
                            } else if (mD >= this.touchSlop) {
                                this.lastY = mY;
                                // Pulling down takes over the gesture, so the children get a cancel
                                this.touchState = TOUCH_STATE_REFRESH;
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(ev);
                            }
                        }
                        if (this.touchState == TOUCH_STATE_REFRESH) {
                            float mY2 = MotionEventCompat.getY(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                            int mC = (int) (mY2 - this.lastY);
                            this.lastY = mY2;
                            // The header grows by 4/9 of the finger movement in integer maths: an
                            // 18 px move adds 8 px, a 2 px move adds 0, and a 9 px move upward
                            // removes 4. On the move that just entered REFRESH, lastY was set a
                            // moment earlier, so that delta is 0.
                            setHeaderHeight(mC * 4 / 9 + this.pullHeadView.getHeight());
                            // The event is consumed here and never reaches the children while the
                            // header is being pulled.
                            return bln;
                        }
                    }
                    break;
                // A further finger going down becomes the tracked pointer, and lastY restarts from
                // its position so the header does not jump.
                case 5:
                    int mActionIndex = MotionEventCompat.getActionIndex(ev);
                    this.lastY = MotionEventCompat.getY(ev, mActionIndex);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, mActionIndex);
                    break;
                case 6:
                    onSecondaryPointerUp(ev);
                    break;
                default:
                    break;
            }
        }
        bln = super.dispatchTouchEvent(ev);
        return bln;
    }

    /**
     * Acts only when the lifted finger is the tracked one; the replacement is index 1 when index 0
     * lifts and index 0 otherwise, so lifting index 2 hands over to index 0.
     */
    private void onSecondaryPointerUp(MotionEvent event) {
        int newPointerIndex = 1;
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        if (MotionEventCompat.getPointerId(event, pointerIndex) == this.activePointerId) {
            // The active pointer went up: continue tracking with the other one
            if (pointerIndex != 0) {
                newPointerIndex = 0;
            }
            this.lastY = MotionEventCompat.getY(event, newPointerIndex);
            this.activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
        }
    }

    private void setHeaderHeight(int height) {
        this.pullHeadView.setHeaderHeight(height);
    }

    /**
     * Enters PULL when the root layout holds anything but exactly one child and the scroll view is
     * at offset 0 or above; with exactly one child it returns true but leaves the state untouched,
     * so no pull starts.
     */
    private boolean canPull() {
        boolean result = true;
        if (this.rootLayout.getChildCount() != 1) {
            result = this.scrollView.getScrollY() <= 0;
            if (result) {
                this.touchState = TOUCH_STATE_PULL;
            }
        }
        return result;
    }

    /**
     * Collapses the header only while a refresh is running, but stores the refresh time on every
     * success; touchState stays REFRESHING until reload or setState changes it.
     */
    public void finishRefresh(boolean success) {
        if (this.pullHeadView != null) {
            if (this.touchState == TOUCH_STATE_REFRESHING) {
                this.pullHeadView.resetState(0, success);
            }
            if (success) {
                this.pullHeadView.saveRefreshTime();
            }
        }
    }

    /**
     * Takes one of the TOUCH_STATE values as a raw int; the value is not range-checked.
     */
    public void setState(int paramInt) {
        this.touchState = paramInt;
    }

    /**
     * If the header reports it was pulled far enough, it opens, the state becomes REFRESHING and
     * the listener is notified; otherwise the header is reset and touchState stays REFRESH.
     */
    private void onPullReleased() {
        if (this.pullHeadView.isReadyToRefresh()) {
            this.pullHeadView.startOpenAnimation(true);
            this.touchState = TOUCH_STATE_REFRESHING;
            if (this.onRefreshListener != null) {
                this.onRefreshListener.onRefresh();
            }
        } else {
            this.pullHeadView.resetState(0, false);
        }
    }

    public void setOnRefreshListener(OnRefreshListener paramOnRefreshListener) {
        this.onRefreshListener = paramOnRefreshListener;
    }

    /**
     * With false, dispatchTouchEvent skips all pull handling and behaves like a plain
     * LinearLayout.
     */
    public void setHasHeader(boolean paramBoolean) {
        this.hasHeader = paramBoolean;
    }

    @Override
    public void reload() {
        this.touchState = TOUCH_STATE_NONE;
    }

    public void setPullTimeTag(String timeTag) {
        this.pullHeadView.setTimeTag(timeTag);
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Posting defers the scroll to the UI thread's queue, so it runs after the current work
     * finishes.
     */
    public void scrollToTop() {
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                PinsPullRefreshView.this.scrollView.fullScroll(33);
            }
        });
    }

    public ObservableScrollView getScrollView() {
        return this.scrollView;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
