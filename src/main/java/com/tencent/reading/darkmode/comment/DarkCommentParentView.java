/*
 * Hosts the comment list of the immersive video feed inside a FrameLayout and decides when touches
 * should hide it. Callers set the item, helper and hide listener, then call initCommentView once
 * the dark_comment_wrapper child exists; that builds a CommentListManager on a private event bus
 * and starts loading. Rendering of the first page waits for the bus to report that page as loaded
 * or failed. Touch handling swallows everything while the helper intercepts, and passes nothing
 * while comments are hidden. A downward swipe of more than 25dp that starts and ends with the list
 * at its top asks the listener to hide the view.
 */
package com.tencent.reading.darkmode.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentList;
import com.tencent.reading.module.comment.video.manager.CommentListManager;
import com.tencent.reading.module.webdetails.DetailCommentContainer;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoadingHelper;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.bar.TitleBarHelper;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.functions.Action1;

/**
 * <b>沉浸式视频Feeds流评论view</b>
 * <p/>
 * 负责评论的初始化与评论列表的区域切换
 */
public class DarkCommentParentView extends FrameLayout implements CommentList.Listener,
        DetailCommentContainer, LoadingHelper.RetryListener {

    // 隐藏评论view的监听器
    public interface OnHideCommentListener {
        boolean onHideCommentView();
    }

    private Context context;

    // 评论
    private CommentListManager commentListMgr;

    private FrameLayout commentWrapper;

    private DarkCommentHelper commentHelp;

    private Item item;

    private boolean showComment;

    private float touchDownX;

    private float touchDownY;

    private boolean isAtTopOnDown;

    private OnHideCommentListener onScrollTopListener;

    private boolean interceptConsumed;

    private boolean forbidden = false;

    private Observable<? extends BaseEvent> eventObservable;

    /**
     * The event bus for this view.
     */
    protected ActionReporter eventBus;

    public DarkCommentParentView(Context context) {
        this(context, null);
    }

    public DarkCommentParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkCommentParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnScrollTopListener(OnHideCommentListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }

    public void setCommentHelp(DarkCommentHelper commentHelp) {
        this.commentHelp = commentHelp;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setShowComment(boolean show) {
        this.showComment = show;
    }

    public DarkCommentHelper getHelp() {
        return commentHelp;
    }

    public void initCommentView() {
        AppLogger.i("DarkCommentParentView", "initCommentView");
        commentWrapper = (FrameLayout) findViewById(R.id.dark_comment_wrapper);

        eventBus = new ActionReporter();
        commentListMgr = new CommentListManager(context, this, this, eventBus, 0);
        commentListMgr.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScrollTopListener != null) {
                    onScrollTopListener.onHideCommentView();
                }
            }
        });
        // Combines the first-page loaded and failed streams from eventBus, each passed through
        // ʼ(1), into the observable that bindFirstPageRender subscribes to. It must exist before
        // that call.
        eventObservable = Observable.ʽ(eventBus.toObservable(CommentList.FirstPageLoadedEvent.class).ʼ(1),
                eventBus.toObservable(CommentList.FirstPageFailedEvent.class).ʼ(1))
                .ʽ(1);
        bindFirstPageRender();


        commentWrapper.addView(commentListMgr.getCommentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // item must already be set, or getChlid throws; the item is given before the list is set
        // up and loaded.
        commentListMgr.setItem(item, item.getChlid());
        commentListMgr.getCommentView().initView();
        commentListMgr.setupList();
        commentListMgr.setListener((CommentList.Listener) this);
        commentListMgr.loadComments();
    }

    /* bind first page render async event */
    private void bindFirstPageRender() {
        // context must be a BaseActivity, and the subscription ends when that activity is
        // destroyed. Each emission renders the first page.
        eventObservable.compose(((BaseActivity)context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        AppLogger.i("DarkCommentParentView", "renderFirstPageComment");
                        commentListMgr.renderFirstPage();
                    }
                });
    }

    @Override
    public void retryData() {
        // Only a successful retry subscribes again, so the re-requested first page gets rendered.
        // Each such call adds another subscription to the same observable.
        if (commentListMgr.retry()) {
            bindFirstPageRender();
        }
    }

    @Override
    public void forbid() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the helper intercepts, events are swallowed and children see nothing.
        if (commentHelp != null && commentHelp.isInterceptingTouch()) {
            return true;
        }
        if (this.showComment) {
            // Runs before the children so that on DOWN the start position and top state are
            // recorded.
            boolean eventComsumed = handleTouchForHide(event);
            // DOWN and MOVE get the children's result unchanged; the hide check only affects UP
            // and CANCEL.
            if (event.getAction() != MotionEvent.ACTION_CANCEL &&
                    event.getAction() != MotionEvent.ACTION_UP) {
                return super.dispatchTouchEvent(event);
            }
            // Same as eventComsumed || super.dispatchTouchEvent(event). Because of
            // short-circuiting, children never receive an UP or CANCEL that triggered a hide.
            return !(!eventComsumed && !super.dispatchTouchEvent(event));
        }
        // With comments hidden, no event reaches the children.
        return false;
    }

    /**
     * The list counts as at its top when the first visible position minus the header count is zero
     * and secondary_layout, if present, sits at top 0. It returns false when the manager, comment
     * view or list is missing.
     */
    private boolean isListAtTop() {
        if (commentListMgr != null && commentListMgr.getCommentView() != null) {
            PullRefreshRecyclerView listView = commentListMgr.getCommentView().getListView();
            if (listView != null &&
                    listView.getFirstVisiblePosition() - listView.getHeaderViewsCount() == 0) {
                View view = listView.findViewById(R.id.secondary_layout);
                return view == null || view.getTop() == 0;
            }
        }
        return false;
    }

    /**
     * 是否吃掉触摸事件
     */
    public boolean handleTouchForHide(MotionEvent event) {
        if (showComment && getVisibility() == View.VISIBLE) {
            // Reset on every event, so DOWN and MOVE always return false.
            interceptConsumed = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isAtTopOnDown = isListAtTop();
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean isAtTopNew = isListAtTop();
                    float moveDeltaX = event.getRawX() - touchDownX;
                    float moveDeltaY = event.getRawY() - touchDownY;
                    // Only downward drags count. For example, at a density where 25dp is 75px, a
                    // drag from raw y 300 to 400 (delta 100) qualifies, while any upward drag
                    // never does.
                    boolean moveEnough = moveDeltaY > 0 &&
                            moveDeltaY > DisplayUtils.dip2px(25);
                    // Both DOWN and UP must find the list at its top. A drag that scrolls the list
                    // up to its top therefore does not hide it.
                    if (isAtTopNew == isAtTopOnDown && isAtTopOnDown && moveEnough) {
                        // 滑动时列表isAtTop没有变化，且滑动之前列表为顶端
                        if (onScrollTopListener != null && !forbidden) {
                            onScrollTopListener.onHideCommentView();
                            interceptConsumed = true;
                        }
                    } else {
                        interceptConsumed = false;
                    }
                    break;
            }
            return interceptConsumed;
        } else {
            return false;
        }
    }

    @Override
    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
        // commentHelp must be set beforehand, or this throws.
        this.commentHelp.getCommentPanel().setForbidden(forbidden);
    }

    @Override
    public int getHeightEx() {
        // Once the wrapper is found, its laid-out height is used, which is 0 before layout. Before
        // that, the height is estimated from the screen height minus the top area, minus the
        // status bar when not immersive.
        if (commentWrapper != null) {
            return commentWrapper.getHeight();
        }

        int height = DisplayUtils.getScreenHeight() -
                DarkCommentHelper.getTopHeight(item, context);

        if (context != null && !TitleBarHelper.isImmersive(context)) {
            height -= DisplayUtils.getStatusBarHeight(context);
        }
        return height;
    }

    public CommentListManager getCommentListMgr() {
        return commentListMgr;
    }

    public void onDestroyComment() {
        // Any exception from destroy is swallowed.
        try {
            if (commentListMgr != null) {
                commentListMgr.destroy();
            }
        } catch (Exception e) {

        }

    }
}
