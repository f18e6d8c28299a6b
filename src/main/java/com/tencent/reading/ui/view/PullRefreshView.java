/*
 * An abstract view that turns vertical drags into a pull-to-refresh header and an optional
 * collapsible search box. dispatchTouchEvent runs a small state machine kept in `state`, which
 * starts from what updateHeadTags sets on each down. The first move past touchSlop picks a
 * direction and cancels the children's gesture. Later moves resize the header (headView2) or the
 * search box (searchBoxList). On release, onRelease either starts a refresh and notifies the
 * OnRefreshListener, or scrolls the header back. An optional TouchInterceptor gets the first
 * chance at every event.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.ui.search.SearchBoxList;
import com.tencent.reading.ui.search.SearchHeaderCallback;
import com.tencent.reading.utils.ThemeHelper;

public abstract class PullRefreshView extends AbsChannelContentView implements SearchHeaderCallback, PullHeaderHost, ScrollRefreshable {
    private static final String TAG = PullRefreshView.class.getSimpleName();
    /**
     * Id of the pointer whose Y drives the drag; -1 after up or cancel makes move events skip all
     * pull handling until the next down.
     */
    protected int activePointerId;
    protected boolean enableSearchHeader;
    protected boolean hasHeader;
    protected boolean hasSearchHeader;
    /**
     * Raw finger travel accumulated while pulling down; the refresh header is sized to 4/9 of it.
     */
    protected int headerOffset;
    protected PullHeadView headView2;
    protected TouchInterceptor listViewTouchHandler;
    protected float lastX;
    protected float lastY;
    protected OnRefreshListener refreshListener;
    /**
     * Finger travel accumulated for the search box and passed to it as a height; pulling down adds
     * to it and pulling up subtracts from it.
     */
    protected int searchHeaderOffset;
    protected SearchBoxList searchBoxList;
    protected OnStateChangeListener stateListener;
    /**
     * Written by dispatchTouchEvent, updateHeadTags, onRelease and setState; its values are listed
     * above dispatchTouchEvent.
     */
    protected int state;
    protected ThemeHelper theme;
    /**
     * Minimum vertical travel before a drag is claimed; this class never assigns it, so it is 0
     * unless set elsewhere.
     */
    protected int touchSlop;
    /**
     * Set on each down and cleared the first time a pull-up finds the search box collapsed, so
     * only one move per gesture is rewritten as a down.
     */
    private boolean touchStarted;

    /**
     * Forwards to the normal dispatch but swallows any Exception thrown below, reporting the event
     * as consumed (true) in that case.
     */
    protected boolean dispatchTouchEventSafely(MotionEvent ev) {
        boolean result = true;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Passed to the interceptor on every event; subclasses may override it to report that touches
     * are currently not allowed.
     */
    protected boolean isTouchAllowed() {
        return true;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setListViewTouchEventHandler(TouchInterceptor handler) {
        this.listViewTouchHandler = handler;
    }

    public void setEnablSearchhHeader(boolean enableSearchHeader) {
        this.enableSearchHeader = enableSearchHeader;
    }

    /**
     * Returns the search box height, or 0 when no search box list is attached.
     */
    public int getNotifyHeight() {
        return this.searchBoxList != null ? this.searchBoxList.getSearchBoxHeight() : 0;
    }

    public void setStateListener(OnStateChangeListener onStateChangeListener) {
        this.stateListener = onStateChangeListener;
    }

    public void setTransparentBg() {
        // Colour 0 is fully transparent.
        setBackgroundColor(0);
    }

    public PullRefreshView(Context context) {
        super(context);
        this.headerOffset = 0;
        this.searchHeaderOffset = 0;
        this.hasHeader = true;
        this.enableSearchHeader = false;
        this.theme = null;
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.headerOffset = 0;
        this.searchHeaderOffset = 0;
        this.hasHeader = true;
        this.enableSearchHeader = false;
        this.theme = null;
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.headerOffset = 0;
        this.searchHeaderOffset = 0;
        this.hasHeader = true;
        this.enableSearchHeader = false;
        this.theme = null;
    }

    /**
     * The interceptor decides first; only when it declines does the normal ViewGroup intercept
     * logic run.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        if (this.listViewTouchHandler != null) {
            result = this.listViewTouchHandler.onInterceptTouch(ev, isTouchAllowed());
        } else {
            result = false;
        }
        if (result) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // States: 0 idle, 1 pending, 2 pulling down, 3 refreshing, 4 pulling up the search box
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts as true so that moves this view consumes during a pull report themselves as
        // handled.
        boolean handled = true;
        // If the interceptor consumes the event, true is returned with nothing dispatched; without
        // a header, events go straight to the children.
        if (this.listViewTouchHandler == null || !this.listViewTouchHandler.onTouchDispatch(ev, isTouchAllowed())) {
            if (this.hasHeader) {
                // While a refresh runs, no pull tracking happens and the content scrolls normally.
                if (this.state == 3) {
                    return dispatchTouchEventSafely(ev);
                }
                // Masking with 0xff drops the pointer-index bits so multi-touch actions match
                // these cases.
                switch (ev.getAction() & 0xff) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the first pointer and its position as the drag origin;
                        // updateHeadTags then arms the gesture (pending in the base class).
                        this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                        this.lastY = ev.getY();
                        this.lastX = ev.getX();
                        updateHeadTags();
                        this.touchStarted = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.activePointerId = -1;
                        if (this.state == 2) {
                            // When release did not start a refresh, the search box gets the
                            // pull-down release so it can settle; once refreshing, it is left
                            // alone.
                            boolean refreshing = onRelease();
                            if (this.hasSearchHeader && !refreshing) {
                                this.searchBoxList.onPullDownReleased();
                            }
                            break;
                        }
                        if (this.state == 4) {
                            onRelease();
                            if (this.hasSearchHeader) {
                                this.searchBoxList.onPullUpReleased();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.activePointerId != -1) {
                            // While idle, every move calls updateHeadTags again, so the gesture
                            // can re-arm to pending.
                            if (this.state == 0) {
                                updateHeadTags();
                            }
                            if (this.state == 1) {
                                int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                                if (pointerIndex != -1) {
                                    float y = MotionEventCompat.getY(ev, pointerIndex);
                                    int deltaY = (int) (y - this.lastY);
                                    int deltaX = (int) (MotionEventCompat.getX(ev, pointerIndex) - this.lastX);
                                    // A move below the slop, or one more horizontal than vertical,
                                    // returns to idle and goes to the children. With slop 8: dy=5
                                    // is released, dy=20 with dx=30 is released, and dy=20 with
                                    // dx=5 is claimed.
                                    if (Math.abs(deltaY) < this.touchSlop || Math.abs(deltaY) < Math.abs(deltaX)) {
                                        this.state = 0;
                                        return dispatchTouchEventSafely(ev);
                                    }
                                    // Up with the search box still open goes to pulling up (4);
                                    // down goes to pulling down (2). Up with the box already
                                    // collapsed stays pending, and the event reaches the children
                                    // unchanged.
                                    if (deltaY < 0 && this.hasSearchHeader && !this.searchBoxList.isFullyCollapsed()) {
                                        // lastY is reset to y, so when this same event falls
                                        // through to the block below it applies a zero delta.
                                        this.lastY = y;
                                        this.state = 4;
                                        // Sent as a cancel so the children drop their own
                                        // handling, such as a list scroll or a press, before this
                                        // view takes over.
                                        ev.setAction(MotionEvent.ACTION_CANCEL);
                                        dispatchTouchEventSafely(ev);
                                    } else if (deltaY > 0) {
                                        this.lastY = y;
                                        this.state = 2;
                                        ev.setAction(MotionEvent.ACTION_CANCEL);
                                        dispatchTouchEventSafely(ev);
                                    }
                                }
                            }
                            if (this.state == 2) {
                                int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                                if (pointerIndex != -1) {
                                    float y = MotionEventCompat.getY(ev, pointerIndex);
                                    int deltaY = (int) (y - this.lastY);
                                    this.lastY = y;
                                    // Pulling down first opens the search box; only once it is
                                    // fully expanded does further travel grow the refresh header.
                                    if (this.hasSearchHeader && !this.searchBoxList.isFullyExpanded()) {
                                        this.searchHeaderOffset += deltaY;
                                        setSearchHeaderHeight(this.searchHeaderOffset);
                                        // Returning here keeps the move from reaching the
                                        // children.
                                        return handled;
                                    }
                                    this.headerOffset += deltaY;
                                    // The header grows at 4/9 of finger travel to give resistance:
                                    // 90 px of accumulated drag makes a 40 px header.
                                    setHeaderHeight(this.headerOffset * 4 / 9);
                                    return handled;
                                }
                                break;
                            }
                            if (this.state == 4) {
                                int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                                if (pointerIndex != -1) {
                                    float y = MotionEventCompat.getY(ev, pointerIndex);
                                    int deltaY = (int) (y - this.lastY);
                                    this.lastY = y;
                                    // Pulling up shrinks the search box until it is fully
                                    // collapsed, consuming each move.
                                    if (this.hasSearchHeader && !this.searchBoxList.isFullyCollapsed()) {
                                        this.searchHeaderOffset += deltaY;
                                        setSearchHeaderHeight(this.searchHeaderOffset);
                                        return handled;
                                    }
                                    // After the box collapses, the next move is turned into a down
                                    // so the children start a fresh gesture from here and can
                                    // scroll. Later moves pass through as moves while the state
                                    // stays 4.
                                    if (this.touchStarted) {
                                        this.touchStarted = false;
                                        ev.setAction(MotionEvent.ACTION_DOWN);
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int actionIndex = MotionEventCompat.getActionIndex(ev);
                        // The new finger becomes the active pointer and the origin, so the delta
                        // does not jump.
                        this.lastY = MotionEventCompat.getY(ev, actionIndex);
                        this.activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP:
                        onPointerUp(ev);
                        break;
                    default:
                        break;
                }
            }
            // Every path that did not return early forwards the event, which may have been
            // rewritten, to the children.
            handled = dispatchTouchEventSafely(ev);
        }
        return handled;
    }

    /**
     * When the active finger lifts, tracking moves to pointer index 1 if index 0 lifted, otherwise
     * to index 0. lastY is reloaded from that pointer so the next delta does not jump.
     */
    protected void onPointerUp(MotionEvent ev) {
        int i = MotionEventCompat.getActionIndex(ev);
        if (MotionEventCompat.getPointerId(ev, i) == this.activePointerId) {
            int newIndex;
            if (i == 0) {
                newIndex = 1;
            } else {
                newIndex = 0;
            }
            this.lastY = MotionEventCompat.getY(ev, newIndex);
            this.activePointerId = MotionEventCompat.getPointerId(ev, newIndex);
        }
    }

    protected void setSearchHeaderHeight(int height) {
        if (this.searchBoxList != null) {
            this.searchBoxList.setHeaderHeight(height);
        }
    }

    protected void setHeaderHeight(int height) {
        if (this.headView2 != null) {
            // prepareForResize is called before every height change made through this method.
            this.headView2.prepareForResize();
            this.headView2.setHeaderHeight(height);
        }
    }

    protected void setPrimaryHeaderHeight(int h) {
        if (this.headView2 != null) {
            this.headView2.setPrimaryHeight(h);
        }
    }

    protected int getPrimaryHeaderHeight() {
        return this.headView2 != null ? this.headView2.getPrimaryHeight() : 0;
    }

    /**
     * The base version always arms a pending drag and returns true; dispatchTouchEvent ignores the
     * return value.
     */
    protected boolean updateHeadTags() {
        this.state = 1;
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Needs headView2 to be non-null, since it is used without a check. Past the header's
     * threshold, this starts a refresh, sets state 3 and notifies the listener. Otherwise it
     * animates the header back to 0 and leaves the state unchanged. It returns true only when a
     * refresh started.
     */
    protected boolean onRelease() {
        boolean bool = false;
        if (this.headView2.isReadyToRefresh()) {
            this.headView2.startRefresh();
            this.state = 3;
            if (this.refreshListener != null) {
                this.refreshListener.onRefresh();
            }
        } else {
            this.headView2.scrollToHeight(0, false);
        }
        if (this.state == 3) {
            bool = true;
        }
        return bool;
    }

    public void setPullTimeTag(String timeTag) {
        if (this.headView2 != null) {
            this.headView2.setTimeTag(timeTag);
        }
    }

    public void setHasSearchHeader(boolean hasSearchHeader) {
        this.hasSearchHeader = hasSearchHeader;
    }

    /**
     * Trackball events are consumed and ignored.
     */
    public boolean onTrackballEvent(MotionEvent ev) {
        return true;
    }
}
