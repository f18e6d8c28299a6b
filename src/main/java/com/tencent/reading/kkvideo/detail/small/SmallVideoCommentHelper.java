/*
 * Shows and hides a comment panel over a small-video detail page by sliding mainView along its Y
 * axis between the screen bottom and one third of screen height over 400 ms. After the same delay
 * it snaps the final position or hides the panel, then notifies the listener. mainView is not
 * assigned in this class: it must be non-null before showComment or hideComment runs, and onInit,
 * called at the end of construction, is the hook for that. Both methods also send an action
 * report, using empty strings for fields when no item is set.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.tencent.reading.bixin.video.autoplay.CommentVisibilityListener;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.TaskExecutor;

/**
 * 小视频详情页评论组件帮助类
 */
public class SmallVideoCommentHelper implements CommentStateProvider {

    protected Context context;
    protected SmallVideoCommentParentView commentParentView;
    protected boolean commentShowing;
    protected CommentVisibilityListener commentListener;
    protected View rootView;
    protected View mainView;
    protected boolean animating = false;
    protected Item currentItem;
    protected String from;

    protected Interpolator showInterpolator = PathInterpolatorCompat.create(0.167f, 0.167f, 0.300f, 1.000f);
    protected Interpolator hideInterpolator = PathInterpolatorCompat.create(0.300f, 0.000f, 0.000f, 1.000f);

    public SmallVideoCommentHelper(Context context, Item item, final FrameLayout parentView, View rootView) {
        this.context = context;
        // Throws ClassCastException unless parentView is a SmallVideoCommentParentView. The helper
        // then registers itself with that view.
        this.commentParentView = (SmallVideoCommentParentView) parentView;
        this.commentParentView.setCommentHelp(this);
        this.commentParentView.setItem(item);
        this.rootView = rootView;
        onInit();
    }

    public void setCommentListener(CommentVisibilityListener listener) {
        this.commentListener = listener;
    }

    public void showComment(Item item) {
        commentParentView.setShowComment(true);
        commentParentView.onDismiss();
        commentShowing = true;
        currentItem = item;
        // Puts mainView at the bottom edge before the panel becomes visible, which matches the
        // start value of the show animation.
        mainView.setY(SmallVideoScreenSize.screenHeight);
        commentParentView.setVisibility(View.VISIBLE);
        animateCommentPanel(true);
        // With a null item, every item-derived report field falls back to an empty string.
        String seqNo = currentItem == null ? "" : currentItem.getSeq_no();
        String newsExtraInfo = currentItem == null ? "" : currentItem.getVideoCommon();
        ElementActionReport.create().setArea("comment").setActionInfo(ElementParamFactory.create101110()).setElementInfo(ElementInfoFactory.commentInfo(
                currentItem != null ? currentItem.getId() : "",
                seqNo,
                newsExtraInfo,
                "",
                currentItem != null ? currentItem.getCommentid() : "",
                "",
                ""
        )).addParam("by", "button").addParam("article_type", currentItem != null ? currentItem.getArticletype() : "").sendDefault();
    }

    public void hideComment() {
        commentParentView.setShowComment(false);
        commentShowing = false;
        animateCommentPanel(false);

        // The 400 ms matches the animation duration. Rechecking commentShowing means a showComment
        // made within that window stops the list from being released.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!commentShowing) {
                    onCommentHidden();
                }
            }
        }, 400L);

        String seqNo = currentItem == null ? "" : currentItem.getSeq_no();
        String newsExtraInfo = currentItem == null ? "" : currentItem.getVideoCommon();
        ElementActionReport.create().setArea("comment").setActionInfo(ElementParamFactory.create101111()).setElementInfo(ElementInfoFactory.commentInfo(
                currentItem != null ? currentItem.getId() : "",
                seqNo,
                newsExtraInfo,
                "",
                currentItem != null ? currentItem.getCommentid() : "",
                "",
                ""
        )).addParam("article_type", currentItem != null ? currentItem.getArticletype() : "").sendDefault();
    }

    public boolean isInFullScreen() {
        return false;
    }

    /**
     * Returns the animating flag, not commentShowing. It is true from animation start until the
     * delayed visibility update or a cancel.
     */
    @Override
    public boolean isCommentShowing() {
        return animating;
    }

    protected void animateCommentPanel(boolean show) {
        AnimatorSet animators = new AnimatorSet();
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // For show, Y goes from screenHeight to a third of it; for hide, the reverse. With a
        // height of 1920, 1920 * 0.3333333f is 639.99994, and the compound int assignment
        // truncates that to 639.
        int startHeight = SmallVideoScreenSize.screenHeight;
        if (!show) {
            startHeight *= 0.3333333f;
        }
        int endHeight = SmallVideoScreenSize.screenHeight;
        if (show) {
            endHeight *= 0.3333333f;
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(mainView, View.Y, startHeight, endHeight);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        animators.play(animation);
        animators.setDuration(400);
        animators.setInterpolator(show ? showInterpolator : hideInterpolator);
        animators.start();
        // The delay equals the animation duration, so the update runs about when the slide
        // finishes.
        postVisibilityUpdate(400);
    }

    protected void postVisibilityUpdate(int delay) {
        if (commentParentView != null) {
            commentParentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads commentShowing when the runnable runs, not when it was posted, so the
                    // latest show or hide wins.
                    onCommentVisibilityChanged(commentShowing);
                }
            }, delay);
        }
    }

    /**
     * Showing snaps mainView to exactly one third of screen height (a float, unlike the truncated
     * animation end). Hiding makes the panel GONE. Either way it notifies the listener and clears
     * animating.
     */
    protected void onCommentVisibilityChanged(boolean visible) {
        if (visible) {
            mainView.setY(SmallVideoScreenSize.screenHeight * 0.3333333f);
        } else {
            commentParentView.setVisibility(View.GONE);
        }
        if (commentListener != null) {
            commentListener.showComment(visible);
        }
        animating = false;
    }

    public void onCommentHidden() {
        // Does nothing, not even hiding, when the comment list manager is null.
        if (commentParentView != null && commentParentView.getCommentListMgr() != null) {
            commentParentView.setVisibility(View.GONE);
            commentParentView.getCommentListMgr().release();
        }
    }

    protected void onInit() {
    }
}
