/*
 * Slides a comment panel up from the bottom of the screen and back down, and decides what a close
 * request does while the panel is up. animateCommentPanel moves the panel's Y between the screen
 * height and panelOffsetY over 400 ms, then schedules the base class's state change for the same
 * delay. finishCommentToggle settles the final position or visibility. The animating flag is set
 * when the animation starts and cleared on cancel or in finishCommentToggle, and while it is set
 * isCommentLocked reports locked. A reply-detail fragment tagged "bixin_comment_detail_fragment",
 * which BixinCommentView adds, is removed before the panel itself is hidden.
 */
package com.tencent.reading.bixin.video.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.small.SmallVideoCommentController;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.model.pojo.Item;

public class BixinCommentPanel extends SmallVideoCommentController {

    // Y position the comment panel rests at while shown
    public int panelOffsetY;

    public BixinCommentPanel(Context context, Item videoItem, FrameLayout videoRoot, View rootView) {
        super(context, videoItem, videoRoot, rootView);
    }

    /**
     * Also records the source tag and passes it to the comment view as its channel id, which
     * relies on the base constructor having set commentParentView.
     */
    public BixinCommentPanel(Context context, Item videoItem,
                             String sourceTag, FrameLayout videoRoot, View rootView) {
        super(context, videoItem, videoRoot, rootView);
        this.sourceTag = sourceTag;
        commentParentView.setChannelId(sourceTag);
    }

    @Override
    protected void onInit() {
        // This is the view that animateCommentPanel moves and finishCommentToggle positions.
        commentPanel = commentParentView.findViewById(R.id.bixin_comment_parent);
    }

    @Override
    protected void animateCommentPanel(final boolean show) {
        AnimatorSet as = new AnimatorSet();

        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Marks the panel busy so isCommentLocked returns true until the toggle finishes
                // or the animation is cancelled.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        // Example: showing goes from SmallVideoDimens.SCREEN_HEIGHT, just below the visible area,
        // to panelOffsetY, and hiding runs the same range backwards.
        int start = show ? SmallVideoDimens.SCREEN_HEIGHT : panelOffsetY;
        int end = show ? panelOffsetY : SmallVideoDimens.SCREEN_HEIGHT;

        ObjectAnimator o1 = ObjectAnimator.ofFloat(commentPanel,
                View.Y, start,end);
        o1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });

        as.play(o1);
        as.setDuration(400);
        as.setInterpolator(show ? showInterpolator : hideInterpolator);
        as.start();

        // Uses the same 400 ms as the animation so the state change lands when the slide ends,
        // which means both values have to change together.
        applyCommentStateDelayed(400);
    }

    public boolean isPanelOpen() {
        return commentShowing;
    }

    /**
     * Acts only when the comment view is visible, the context is a FragmentActivity, and the
     * detail fragment is added and visible. commitAllowingStateLoss lets the removal go through
     * even after state has been saved, and onClose(false) tells the comment view the detail is
     * gone. The panel itself stays open.
     */
    public void closeDetailFragment() {
        if (commentParentView != null && commentParentView.getVisibility() == View.VISIBLE && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            Fragment commentDetail = activity.getSupportFragmentManager().findFragmentByTag("bixin_comment_detail_fragment");
            if (commentDetail != null && commentDetail.isAdded()
                    && commentDetail.isVisible()) {
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .remove(commentDetail)
                        .commitAllowingStateLoss();
                commentParentView.onClose(false);
            }

        }
    }

    @Override
    protected void finishCommentToggle(boolean show) {
        // On show the panel is snapped to its resting Y. On hide the whole comment view is taken
        // out of layout instead.
        if(show){
            commentPanel.setY(panelOffsetY);
        } else if(commentParentView != null){
            commentParentView.setVisibility(View.GONE);
        }
        if (commentListener != null) {
            commentListener.showComment(show);
        }

        // Clears the busy flag set at animation start. onAnimationEnd leaves the flag alone, so a
        // toggle that completes resets it here.
        animating = false;
    }

    @Override
    public boolean isCommentLocked() {
        if (animating) {
            return true;
        }

        if ((commentParentView != null) && (commentParentView.getVisibility() == View.VISIBLE) && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            Fragment commentDetail = activity.getSupportFragmentManager().findFragmentByTag("bixin_comment_detail_fragment");
            if (commentDetail != null && commentDetail.isAdded() && commentDetail.isVisible()) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_bottom)
                        .remove(commentDetail)
                        .commitAllowingStateLoss();
                commentParentView.onClose(false);
                commentParentView.onDismiss();
                return true;
            } else {
                hideComment();
                return true;
            }
        }
        return false;
    }

    /**
     * Hides at once without animation by clearing commentShowing, dropping any reply detail,
     * hiding the comment view and notifying the listener with false. Unlike finishCommentToggle it
     * leaves animating untouched.
     */
    public void forceHide() {
        commentShowing = false;
        closeDetailFragment();
        if (commentParentView != null) {
            commentParentView.setVisibility(View.GONE);
        }
        if (commentListener != null) {
            commentListener.showComment(false);
        }
    }
}
