/*
 * Hosts the small-video comment panel and decides which touches reach it. A pull-down gesture that
 * starts and ends with the comment list at the top closes the panel through the registered hide
 * listener, unless onClose has turned sliding off. The comment presenter supplies the list for the
 * top check. Load retries go through an event stream bound to the host activity's lifecycle.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.darkmode.CommentViewHideListener;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.video.presenter.VideoCommentBasePresenter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.ui.CommentDetailFragment;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class SmallVideoCommentParentView extends FrameLayout implements CommentPresenter.RetryCallback, DetailPageConfig, CommentDetailFragment.Callback {

    protected Context context;
    protected String channelId;
    protected FrameLayout contentLayout;
    /**
     * wasAtTop, downX and downY are recorded on ACTION_DOWN and compared on the ACTION_UP or
     * ACTION_CANCEL of the same gesture.
     */
    protected boolean wasAtTop;
    protected boolean intercepting;
    protected float downX;
    protected float downY;
    /**
     * Gates both dispatch and interception; while false this view passes no touches to its
     * children and dispatchTouchEvent returns false.
     */
    protected boolean isShowComment;
    protected EventBus eventBus;
    public CommentViewHideListener scrollTopListener;
    protected Observable<? extends BaseEvent2> eventObservable;
    protected VideoCommentBasePresenter commentListMgr;

    protected Item item;
    private CommentStateProvider commentHelp = null;

    /**
     * Set by onClose; while true, a pull-down gesture no longer closes the panel.
     */
    protected boolean disableSlide = false;

    public SmallVideoCommentParentView(@NonNull Context context) {
        this(context, null);
    }

    public SmallVideoCommentParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoCommentParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public VideoCommentBasePresenter getCommentListMgr() {
        return commentListMgr;
    }

    @Override
    public void forbid() {
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void retryData() {
        // Expects commentListMgr to be set; only when tryLoadMore reports true is a subscription
        // added that retries pending loads.
        if (commentListMgr.tryLoadMore()) {
            renderFirstPageComment();
        }
    }

    @Override
    public void onClose(boolean disableSlide) {
        this.disableSlide = disableSlide;
        // Slide state is forwarded only when the hosting context implements SlidingHost.
        if (context instanceof SlidingHost) {
            ((SlidingHost) context).disableSlide(disableSlide);
        }
    }

    public void onShow() {

    }

    @Override
    public int getHeightEx() {
        return contentLayout.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果当前需要全屏拦截
        if (commentHelp != null && commentHelp.isCommentShowing()) {
            // Consumes every event without passing it to children while the helper reports the
            // comment is showing.
            return true;
        }

        boolean dispatch = false;
        if (isShowComment) {
            // Short-circuit: when interceptTouch closes the panel, super is not called, so
            // children never see that up or cancel event.
            if (interceptTouch(ev) || super.dispatchTouchEvent(ev)) {
                dispatch = true;
            } else {
                dispatch = false;
            }
        }
        return dispatch;
    }

    public boolean interceptTouch(MotionEvent ev) {
        //如果上拉看评论没有打开，此view没有显示，则直接返回false，防止截断事件
        if (!isShowComment || getVisibility() != View.VISIBLE) {
            return false;
        }

        // Reset on each event, so only the up or cancel event that closes the panel returns true.
        intercepting = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                wasAtTop = isCommentListAtTop();
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean curIsAtTop = isCommentListAtTop();
                float distanceX = ev.getRawX() - downX;
                float distanceY = ev.getRawY() - downY;
                // Example: at density 3 the threshold is 75 px, so down at y 400 and up at y 480
                // (80 px) counts as a slide down.
                boolean isSlideDown = distanceY > 0 && distanceY > DeviceUtils2.dipToPx(25);
                // The list must be at the top both when the finger went down and when it lifted,
                // so a drag that scrolled the list back to the top does not close the panel.
                if (curIsAtTop == wasAtTop && wasAtTop && isSlideDown) {
                    if (scrollTopListener != null && !disableSlide) {
                        scrollTopListener.onHideCommentView();
                        intercepting = true;
                    }
                } else {
                    intercepting = false;
                }
                break;
            }
        }

        return intercepting;
    }

    protected boolean isCommentListAtTop() {
        if (commentListMgr != null && commentListMgr.getCommentView() != null) {
            PullRefreshRecyclerView mRecyclerView = commentListMgr.getCommentView().getListView();
            // The first visible position equals the header count when the first data row is on
            // screen; then the child at that index must be missing or sit at top 0. A missing
            // presenter, view or list reads as not at top.
            if (mRecyclerView != null && mRecyclerView.getFirstVisiblePosition() - mRecyclerView.getHeaderViewsCount() == 0) {
                View firstChild = mRecyclerView.getChildAt(mRecyclerView.getHeaderViewsCount());
                if (null == firstChild) {
                    return true;
                } else {
                    return firstChild.getTop() == 0;
                }
            }
        }
        return false;
    }

    public void release4() {
        if (commentListMgr != null) {
            commentListMgr.release();
        }
    }

    protected void renderFirstPageComment() {
        // Expects the context to be a LifeCycleBaseFragmentActivity and eventObservable to be set;
        // the subscription ends when the activity is destroyed, and each call adds another one, so
        // each emitted event calls retryPending once per live subscription.
        eventObservable.compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                LogUploader.logDebug("DarkCommentParentView", "renderFirstPageComment");
                commentListMgr.retryPending();
            }
        });
    }

    public void setCommentHelp(CommentStateProvider commentHelp) {
        this.commentHelp = commentHelp;
    }

    public void setOnScrollTopListener(CommentViewHideListener listener) {
        scrollTopListener = listener;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setShowComment(boolean isShowComment) {
        this.isShowComment = isShowComment;
    }

    public void onResume2() {
        if (commentListMgr != null) {
            commentListMgr.clearCommentList();
        }
    }
}
