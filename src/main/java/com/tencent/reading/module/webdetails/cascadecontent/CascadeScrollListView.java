/*
 * Shows a pull-refresh RecyclerView list with one footer at a time, picked by an integer state.
 * State 0 uses the base class footer, STATE_FOOTER uses an inflated footer, and any other state
 * uses a StatefulLoadingView whose status and minimum height follow the state. Every constructor
 * creates the loading view through init and attaches it as the first footer. setFooterState then
 * swaps the current footer out and the new one in, and lastState makes repeated states a no-op.
 * release clears the footer bookkeeping, detaches every footer view and drops the status and
 * scroll listeners. Touches record their raw Y and can be blocked.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

public class CascadeScrollListView extends PullRefreshRecyclerView implements Releasable {
    /**
     * The footer states chain from STATE_FULL as 4, 5 and 6. STATE_FULL is the only state whose
     * footer is attached even when bottom comments are disabled.
     */
    public static int STATE_FULL = 4;
    public static int STATE_MORE = (STATE_FULL + 1);
    public static int STATE_FOOTER = (STATE_MORE + 1);
    public OnClickListener emptyClickListener;
    private View footerView;
    private OnClickListener errorClickListener;

    /**
     * Receives the dx, dy and scroll state that checkLoadMore forwards after the base load-more
     * check.
     */
    public interface OnScrollListener {
        void onScrolled(RecyclerView recyclerView, int i, int i2, int i3);
    }

    protected StatefulLoadingView loadingView;

    /**
     * A value of -1 means no state has been applied yet, so the first setFooterState call takes
     * effect even with state 0.
     */
    protected int lastState;

    private View bottomClickView;

    private View extraClickView;

    public OnScrollListener scrollListener;

    private View seeMoreView;

    private View extraFooterView;

    // footer view currently attached to the list
    private View currentFooterView;

    /**
     * When true, setFooterState still records the new footer as current but attaches it only for
     * STATE_FULL.
     */
    private boolean disableBottomComment;

    /**
     * Holds the raw screen Y of the latest touch event, and it is recorded even while touches are
     * blocked.
     */
    private int yPos;

    /**
     * Layout of the empty state, set before the loading view is created.
     */
    private int emptyLayoutId = 2131558533;

    /**
     * While false, touches are not dispatched to the list.
     */
    private boolean touchable = true;

    public CascadeScrollListView(Context context) {
        super(context);
        this.lastState = -1;
        // init runs after lastState is reset, so the loading view is created and attached as the
        // first footer before any state is applied.
        init();
    }

    public CascadeScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastState = -1;
        init();
    }

    public CascadeScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lastState = -1;
        init();
    }

    /**
     * Only states 3 and STATE_FULL change the minimum height: 450dp for STATE_FULL and 400dp for
     * 3. Callers must create the loading view first, because this reads it without a null check.
     */
    private void setLoadingHeight(int i) {
        if (i == STATE_FULL || i == 3) {
            View view = this.loadingView.getLoadingStatus().getView();
            if (view != null) {
                int height = 450;
                if (i != STATE_FULL) {
                    height = 400;
                }
                view.setMinimumHeight(DeviceUtils2.dipToPx(height));
            }
        }
    }

    private void ensureFooterView() {
        if (this.footerView == null) {
            // Inflated only once and given match-parent width and wrap-content height so it spans
            // the list row.
            this.footerView = LayoutInflater.from(this.context).inflate(2131558538, null);
            this.footerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
    }

    private void ensureSeeMoreView() {
        if (this.seeMoreView == null) {
            // Inflated lazily and given no layout params here; getSeeMoreView is the public way to
            // obtain it.
            this.seeMoreView = LayoutInflater.from(this.context).inflate(2131558580, null);
        }
    }

    /**
     * setFooterState attaches these listeners again, for state 2 right away and for state 1 on a
     * posted task.
     */
    private void clearStatusListeners() {
        if (this.loadingView != null) {
            this.loadingView.getErrorStatus().setClickListener((OnClickListener) null);
            this.loadingView.getEmptyStatus().setClickListener((OnClickListener) null);
        }
    }

    /**
     * Click listeners are dropped first. Then each footer candidate leaves the list's footer set,
     * gets a detach dispatch and a reset, and is removed from any parent.
     */
    private void detachFooterViews() {
        if (this.seeMoreView != null) {
            this.seeMoreView.setOnClickListener(null);
        }
        if (this.extraFooterView != null) {
            this.extraFooterView.setOnClickListener(null);
        }
        if (this.extraClickView != null) {
            this.extraClickView.setOnClickListener(null);
        }
        if (this.bottomClickView != null) {
            this.bottomClickView.setOnClickListener(null);
        }
        removeFooterView(this.loadingView);
        removeFooterView(this.footerView);
        removeFooterView(getFootView());
        removeFooterView(this.seeMoreView);
        removeFooterView(this.extraFooterView);
        ViewDetachHelper.dispatchDetachFromWindow(this.loadingView);
        ViewDetachHelper.resetView(this.loadingView);
        ViewDetachHelper.removeViewFromParent(this.loadingView);
        ViewDetachHelper.dispatchDetachFromWindow(this.footerView);
        ViewDetachHelper.resetView(this.footerView);
        ViewDetachHelper.removeViewFromParent(this.footerView);
        ViewDetachHelper.dispatchDetachFromWindow(getFootView());
        ViewDetachHelper.resetView(getFootView());
        ViewDetachHelper.removeViewFromParent(getFootView());
        ViewDetachHelper.dispatchDetachFromWindow(this.seeMoreView);
        ViewDetachHelper.resetView(this.seeMoreView);
        ViewDetachHelper.removeViewFromParent(this.seeMoreView);
        ViewDetachHelper.dispatchDetachFromWindow(this.extraFooterView);
        ViewDetachHelper.resetView(this.extraFooterView);
        ViewDetachHelper.removeViewFromParent(this.extraFooterView);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * yPos is saved before the touchable check. Returning false while blocked keeps the whole
     * event from the list and its children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        this.yPos = (int) e.getRawY();
        if (!this.touchable) {
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    public int getEmptyViewHeight() {
        // Returns -1 when there is no loading view or the empty status has no view. Otherwise it
        // returns the measured height, which stays 0 until a measure pass has run.
        return (this.loadingView == null || !this.loadingView.getEmptyStatus().hasView()) ? -1 : this.loadingView.getEmptyStatus().getView().getMeasuredHeight();
    }

    public View getSeeMoreView() {
        ensureSeeMoreView();
        return this.seeMoreView;
    }

    public int getYPos() {
        return this.yPos;
    }

    public int getmLastState() {
        return this.lastState;
    }

    @Override
    public void release() {
        // The loading view object is kept, so the next setFooterState reuses it. Because lastState
        // is -1 and no footer is current, that next call attaches without removing anything.
        this.lastState = -1;
        this.currentFooterView = null;
        this.disableBottomComment = false;
        detachFooterViews();
        clearStatusListeners();
        clearOnScrollListeners();
    }

    public void setDisableBottomComment(boolean disable) {
        this.disableBottomComment = disable;
    }

    public void setEmptyLayoutHotOrNewWording(String wording) {
        if (this.loadingView != null) {
            this.loadingView.getEmptyStatus().tipsText = wording;
        }
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        // Stored only; it reaches the empty status when setFooterState(1) runs its posted task.
        this.emptyClickListener = listener;
    }

    public void setOnErrorClickListener(OnClickListener listener) {
        this.errorClickListener = listener;
    }

    public void setLayoutId(int layoutId) {
        // Stored so that a loading view created later picks it up, and also applied to the
        // existing one.
        this.emptyLayoutId = layoutId;
        if (this.loadingView != null) {
            this.loadingView.getEmptyStatus().setLayoutId(layoutId);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    protected void init() {
        ensureLoadingView();
    }

    /**
     * Example with state 4: the loading view gets a 450dp minimum and status 3, the old footer is
     * removed without stopping loading, and the loading view is attached even if bottom comments
     * are disabled. With state 2, the error listener is set first and the status is 2.
     */
    public void setFooterState(int state) {
        if (state != this.lastState) {
            View view;
            if (state == 0) {
                view = getFootView();
                // The base footer is forced visible before it becomes the current footer.
                view.setVisibility(View.VISIBLE);
            } else if (state == STATE_FOOTER) {
                ensureFooterView();
                view = this.footerView;
            } else {
                ensureLoadingView();
                setLoadingHeight(state);
                if (state == 2) {
                    this.loadingView.getErrorStatus().setClickListener(this.errorClickListener);
                }
                // STATE_FULL is shown as loading status 3. It differs from state 3 only in its
                // taller minimum height and in ignoring disableBottomComment.
                this.loadingView.setStatus(state == STATE_FULL ? 3 : state);
                view = this.loadingView;
                if (state == 1) {
                    // The empty-status click listener is set in a task posted to the loading view,
                    // so it runs after this call, and the setStatus above, have returned.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            CascadeScrollListView.this.loadingView.getEmptyStatus().setClickListener(CascadeScrollListView.this.emptyClickListener);
                        }
                    });
                }
            }
            // lastState is updated even when the view ends up not attached, so a repeat call with
            // the same state does nothing.
            this.lastState = state;
            if (this.currentFooterView != null) {
                removeFooterView(this.currentFooterView);
                // The old loading view keeps animating only when the new state is STATE_FULL.
                if ((this.currentFooterView instanceof StatefulLoadingView) && state != STATE_FULL) {
                    ((StatefulLoadingView) this.currentFooterView).stopLoading();
                }
            }
            // The view is recorded as current even when it is skipped, so the next state change
            // removes it.
            this.currentFooterView = view;
            if (view != null && (state == STATE_FULL || !this.disableBottomComment)) {
                addFooterView(view);
            }
        }
    }

    public void setEmptyTextResId(int resId) {
        if (this.loadingView != null) {
            this.loadingView.getEmptyStatus().setLayoutId(resId);
        }
    }

    public void setErrorTextResId(int resId) {
        if (this.loadingView != null) {
            this.loadingView.getErrorStatus().setLayoutId(resId);
        }
    }

    protected void ensureLoadingView() {
        // The view is created only once. It has no loading delay, uses emptyLayoutId for its empty
        // state, and is attached as a footer right away.
        if (this.loadingView == null) {
            this.loadingView = new StatefulLoadingView(this.context);
            this.loadingView.setNeedLoadingDelay(false);
            this.loadingView.getEmptyStatus().setLayoutId(this.emptyLayoutId);
            this.loadingView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            addFooterView(this.loadingView);
            this.currentFooterView = this.loadingView;
        }
    }

    @Override
    public void checkLoadMore(ExRecyclerView recyclerView, int dx, int dy, int state) {
        super.checkLoadMore(recyclerView, dx, dy, state);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(recyclerView, dx, dy, state);
        }
    }

    /**
     * Calls the base dispatch directly, which skips both the touchable gate and the yPos update
     * done in dispatchTouchEvent.
     */
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean superOnInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    public boolean superOnTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
}
