/*
 * Drives a comment panel that slides up over a small-video page and back down again. showComment
 * and hideComment set the commentShowing flag, start a 400 ms slide of commentPanel between the
 * bottom edge and one third of the screen height, and send a "comment" user-action report built
 * from currentItem. A task posted on the parent view 400 ms later calls finishCommentToggle with
 * whatever commentShowing holds at that moment; it pins or hides the panel and notifies
 * commentListener. commentPanel must be non-null before either method runs, because both
 * dereference it.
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
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.dispatch.MainThreadHandler;

public class SmallVideoCommentController implements CommentStateProvider {
    public View anchorView;

    /**
     * Set true when the animator set starts, and false on cancel or in finishCommentToggle;
     * isCommentShowing returns this flag.
     */
    public boolean animating;
    public View commentPanel;
    public CommentVisibilityListener commentListener;
    protected SmallVideoCommentParentView commentParentView;
    protected boolean commentShowing;
    public Item currentItem;
    protected Context context;
    /**
     * Cubic-bezier easing curves: showInterpolator drives the slide up and hideInterpolator the
     * slide down.
     */
    protected Interpolator hideInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.0f, 1.0f);
    protected Interpolator showInterpolator = PathInterpolatorCompat.create(0.167f, 0.167f, 0.3f, 1.0f);
    protected String sourceTag;

    /**
     * Hook called at the end of the constructor, after the parent view, item and anchor are set;
     * it is empty in this class.
     */
    protected void onInit() {
    }

    /**
     * The FrameLayout must be a SmallVideoCommentParentView, or the cast throws
     * ClassCastException; the controller registers itself on it and passes it the item.
     */
    public SmallVideoCommentController(Context context, Item item, FrameLayout frameLayout, View view) {
        this.context = context;
        this.commentParentView = (SmallVideoCommentParentView) frameLayout;
        this.commentParentView.setCommentHelp(this);
        this.commentParentView.setItem(item);
        this.anchorView = view;
        onInit();
    }

    /**
     * commentShowing is read when the task runs, not when it is posted, so if a show and a hide
     * overlap within the delay, the later call decides the final state. Nothing is posted when
     * there is no parent view.
     */
    protected void applyCommentStateDelayed(int delayMs) {
        SmallVideoCommentParentView smallVideoCommentParentView = this.commentParentView;
        if (smallVideoCommentParentView != null) {
            smallVideoCommentParentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SmallVideoCommentController smallVideoCommentController = SmallVideoCommentController.this;
                    smallVideoCommentController.finishCommentToggle(smallVideoCommentController.commentShowing);
                }
            }, delayMs);
        }
    }

    /**
     * The panel is first placed at SCREEN_HEIGHT, just below the screen, so the slide always
     * starts from the bottom. The item becomes currentItem, and every report field falls back to
     * an empty string when it is null.
     */
    public void showComment(Item item) {
        this.commentParentView.setShowComment(true);
        this.commentParentView.onShow();
        this.commentShowing = true;
        this.currentItem = item;
        this.commentPanel.setY(SmallVideoDimens.SCREEN_HEIGHT);
        this.commentParentView.setVisibility(View.VISIBLE);
        animateCommentPanel(true);
        Item item1 = this.currentItem;
        String seqNo = item1 == null ? "" : item1.getSeq_no();
        Item item2 = this.currentItem;
        String videoCommon = item2 == null ? "" : item2.getVideoCommon();
        UserActionReporter ref = UserActionReporter.create().setEventName("comment").setRef(ParamsFactory.createParams101110());
        Item item3 = this.currentItem;
        String id = item3 != null ? item3.getId() : "";
        Item item4 = this.currentItem;
        // The commentElement arguments are id, seqNo, videoCommon, an empty string, comment id,
        // and two more empty strings; only the show report adds "by" = "button".
        UserActionReporter addParam = ref.setElementInfo(ElementInfoFactory.commentElement(id, seqNo, videoCommon, "",
                item4 != null ? item4.getCommentid() : "", "", "")).addParam("by", "button");
        Item item5 = this.currentItem;
        addParam.addParam("article_type", item5 != null ? item5.getArticletype() : "").send();
    }

    /**
     * Slides between SCREEN_HEIGHT and a truncated third of it; with SCREEN_HEIGHT 1920, show goes
     * 1920→639 and hide goes 639→1920. The 400 ms duration matches the delay passed to
     * applyCommentStateDelayed, so the final state is applied as the slide ends.
     */
    protected void animateCommentPanel(final boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                SmallVideoCommentController.this.animating = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                SmallVideoCommentController.this.animating = true;
            }
        });
        int fromY = SmallVideoDimens.SCREEN_HEIGHT;
        if (!show) {
            fromY = (int) (SmallVideoDimens.SCREEN_HEIGHT * 0.3333333f);
        }
        int toY = SmallVideoDimens.SCREEN_HEIGHT;
        if (show) {
            toY = (int) (SmallVideoDimens.SCREEN_HEIGHT * 0.3333333f);
        }
        // View.Y is the absolute position in the parent, so the animator overrides wherever the
        // panel was before.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this.commentPanel, View.Y, new float[]{fromY, toY});
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        animatorSet.play(slideAnimator);
        animatorSet.setDuration(400L);
        animatorSet.setInterpolator(show ? this.showInterpolator : this.hideInterpolator);
        animatorSet.start();
        applyCommentStateDelayed(400);
    }

    /**
     * When showing, it pins the panel at one third of the height as an untruncated float;
     * otherwise it hides the whole parent view. In both cases it notifies the listener, if any,
     * and clears animating.
     */
    protected void finishCommentToggle(boolean showing) {
        if (showing) {
            this.commentPanel.setY(SmallVideoDimens.SCREEN_HEIGHT * 0.3333333f);
        } else {
            this.commentParentView.setVisibility(View.GONE);
        }
        CommentVisibilityListener commentListener = this.commentListener;
        if (commentListener != null) {
            commentListener.showComment(showing);
        }
        this.animating = false;
    }

    /**
     * Always false in this class.
     */
    public boolean isCommentLocked() {
        return false;
    }

    @Override
    public boolean isCommentShowing() {
        return this.animating;
    }

    /**
     * commentShowing is cleared before animating so the delayed toggle hides the view. 400 ms
     * later the comment list is released only if no showComment call has set the flag again in the
     * meantime. The report uses createParams101111 as its ref.
     */
    public void hideComment() {
        this.commentParentView.setShowComment(false);
        this.commentShowing = false;
        animateCommentPanel(false);
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SmallVideoCommentController.this.commentShowing) {
                    SmallVideoCommentController.this.releaseCommentList();
                }
            }
        }, 400L);
        String videoCommon = "";
        String seqNo = this.currentItem == null ? "" : this.currentItem.getSeq_no();
        if (this.currentItem != null) {
            videoCommon = this.currentItem.getVideoCommon();
        }
        UserActionReporter ref = UserActionReporter.create().setEventName("comment").setRef(ParamsFactory.createParams101111());
        Item item = this.currentItem;
        String commentId = "";
        String id = item == null ? "" : item.getId();
        Item item2 = this.currentItem;
        if (item2 != null) {
            commentId = item2.getCommentid();
        }
        UserActionReporter addParam = ref.setElementInfo(ElementInfoFactory.commentElement(id, seqNo, videoCommon, "", commentId, "", "")).addParam("article_type", this.currentItem == null ? "" : this.currentItem.getArticletype());
        addParam.send();
    }

    /**
     * Hides the parent and releases its comment list manager; it does nothing when either the
     * parent or the manager is null.
     */
    public void releaseCommentList() {
        SmallVideoCommentParentView smallVideoCommentParentView = this.commentParentView;
        if (smallVideoCommentParentView != null && smallVideoCommentParentView.getCommentListMgr() != null) {
            this.commentParentView.setVisibility(View.GONE);
            this.commentParentView.getCommentListMgr().release();
        }
    }
}
