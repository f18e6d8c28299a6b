/*
 * Hosts the dark-mode comment area and judges whole gestures to spot a pull-down from the list top
 * or a rightward swipe. dispatchTouchEvent passes each event through onInterceptTouch, which
 * records the state on finger down and decides at finger up or cancel. A detected gesture fires
 * the OnScrollTopListener and keeps that final event from child views. Touch handling only happens
 * after setShowComment(true), and a CommentHelper reporting it is consuming touch swallows events
 * first.
 */
package com.tencent.reading.darkmode.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.view.KkVideoDetailDarkModeFragment;
import com.tencent.reading.module.comment.CommentListManager;
import com.tencent.reading.module.webdetails.WebDetailsCallback;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.MathUtils;
import com.tencent.reading.utils.ScreenUtils;

/**
 * 暗黑详情页的评论view样式
 */
public class KkCommentParent extends FrameLayout implements CommentListManager.Callback, WebDetailsCallback {
    private CommentHelper commentHelper;

    /**
     * Whether the list sat at its top when the finger went down; it is compared again at lift, so
     * a drag that began mid-list does not count.
     */
    private boolean wasAtTopOnDown;
    private float downX;
    private float downY;
    private boolean showComment;
    private boolean intercepting;
    private int touchSlop;
    private OnScrollTopListener scrollTopListener;
    private Context context;
    private CommentListManager commentListManager;
    private WritingCommentView writingCommentView;
    private ShareManager shareManager;
    private KkVideoDetailDarkModeFragment fragment;

    public KkCommentParent(Context context) {
        this(context, null);
    }

    public KkCommentParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KkCommentParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
        shareManager = new ShareManager(this.context);
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        this.scrollTopListener = listener;
    }

    public void setCommentHelp(CommentHelper commentHelp) {
        this.commentHelper = commentHelp;
    }

    public void setShowComment(boolean show) {
        showComment = show;
    }

    public void setKkVideoDetailDarkModeFragment(final KkVideoDetailDarkModeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 判断本次手势是否需要拦截：在顶部下拉或向右滑动时通知回调
     */
    public boolean onInterceptTouch(MotionEvent ev) {
        boolean consumeEvent = false;
        if (showComment && getVisibility() == View.VISIBLE) {
            intercepting = false;
            switch (ev.getAction()) {
                // 记录下手指按下的时候的位置
                case MotionEvent.ACTION_DOWN:
                    wasAtTopOnDown = isListAtTop();
                    // Raw screen coordinates are used, so the deltas stay correct even if this
                    // view moves during the gesture.
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 得到当前列表的状态
                    boolean isAtTopNow = isListAtTop();
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // 手指向下滑动超过阈值
                    boolean intentUp = dy > 0 && dy > ScreenUtils.dp2px(25);
                    // 按下和抬起时列表都在顶部且向下滑动时才拦截
                    if (isAtTopNow == wasAtTopOnDown && wasAtTopOnDown && intentUp) {
                        if (scrollTopListener != null) {
                            scrollTopListener.onScrollTop();
                        }
                        intercepting = true;
                        break;
                    }
                    // Right swipe: dx must exceed 25dp and beat |dy|. At 3x density 25dp is 75px,
                    // so dx=80, dy=30 triggers, while dx=80, dy=-90 does not.
                    if (dx > 0 && dx > ScreenUtils.dp2px(25) && MathUtils.abs(dx) > MathUtils.abs(dy)) {
                        if (scrollTopListener != null) {
                            scrollTopListener.onScrollTop();
                        }
                        intercepting = true;
                        break;
                    }
                    break;
            }
            consumeEvent = intercepting;
        } else {
            consumeEvent = false;
        }
        return consumeEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumeEvent;
        // 评论辅助类要求消费事件时直接消费
        if (commentHelper != null && commentHelper.isConsumingTouch()) {
            consumeEvent = true;
        } else if (showComment) {
            boolean intercepting = onInterceptTouch(ev);
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                // Short-circuit: an intercepted up or cancel is never passed to children, so they
                // do not see the end of a recognised gesture; otherwise the children's result
                // decides.
                if (intercepting || super.dispatchTouchEvent(ev)) {
                    consumeEvent = true;
                } else {
                    consumeEvent = false;
                }
            } else {
                // Down and move events always reach children, so the list keeps scrolling normally
                // while the gesture is still being judged.
                consumeEvent = super.dispatchTouchEvent(ev);
            }
        } else {
            // With comments hidden, nothing is dispatched to children and the event is reported as
            // unhandled.
            consumeEvent = false;
        }
        return consumeEvent;
    }

    /**
     * Returns true when adapter position 0 is visible and its view starts flush at the top, or no
     * child is laid out yet; returns false when the manager, container or list is missing.
     */
    private boolean isListAtTop() {
        if (commentListManager != null && commentListManager.getListContainer() != null) {
            PullRefreshRecyclerView listView = commentListManager.getListContainer().getListView();
            if (listView != null && listView.getFirstVisiblePosition() == 0) {
                View first = listView.getChildAt(0);
                return first == null || first.getTop() == 0;
            }
        }
        return false;
    }

    @Override
    public void forbid() {
        if (writingCommentView == null) {
            // The view is looked up once and cached; the layout must contain this id, since the
            // result is used without a null check.
            writingCommentView = (KkDarkModeWritingCommentView) findViewById(R.id.kk_dark_mode_VideoWritingCommentView);
        }
        writingCommentView.setCommentNum(-1);
        writingCommentView.resetState();
    }

    @Override
    public void retryData() {

    }

    /**
     * Receives both the top pull-down and the right swipe, firing from the up or cancel event
     * rather than during the move.
     */
    public interface OnScrollTopListener {
        /**
         * 列表在顶部下拉或右滑时回调
         */
        boolean onScrollTop();
    }

}
