/*
 * Slides the comment panel of an immersive video page up and down, and while it moves it scrolls
 * the content above the panel and fades a chosen view. show stores the anchor views, the comment
 * height, the expanded flag and a ScrollTarget, then opens the panel and blocks sliding on the
 * parent view. hideComment and closeDetailFragment allow sliding again. animateCommentPanel moves
 * the panel's Y over 400 ms; on each frame, for an expanded panel with a current item, it calls
 * onDragScroll while opening and onScroll while closing. onDragScroll saves in scrollOffset how
 * far the content was pushed up, and onScroll uses that value to scroll it back down.
 */
package com.tencent.reading.video.immersive.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.reading.bixin.video.components.BixinCommentPanel;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCommentParentView;
import com.tencent.thinker.framework.core.video.widget.VideoView;

public class ImmersiveCommentSlider extends BixinCommentPanel {
    public boolean expanded;
    private int commentHeight;

    /**
     * Distance the scroll view was pushed by the last onDragScroll that overflowed the screen;
     * onScroll subtracts from it while the panel closes.
     */
    private float scrollOffset;

    private View anchorView2;

    private ScrollTarget scrollTarget;

    /**
     * Set to true when any panel animation starts. It is cleared only when a hide animation ends
     * or is cancelled, so it stays true after an open animation finishes; isPanelOpen returns it.
     */
    public boolean animating2;

    public ImmersiveCommentSlider(Context context, Item item, FrameLayout frameLayout, View animView) {
        super(context, item, frameLayout, animView);
    }

    private void setViewAlpha(int startY, int uiOffsetY, float offsetY) {
        // Alpha is the fraction of the range covered past startY. For example, startY 0, uiOffsetY
        // 800 and offsetY 200 give 0.25. A zero range or an offset above startY leaves the alpha
        // unchanged, and a null view skips the step.
        if (anchorView2 != null && uiOffsetY > 0 && offsetY >= startY) {
            float currFraction = (offsetY - startY) / uiOffsetY;
            anchorView2.setAlpha(currFraction);
        }
    }

    private int getScrollLimit() {
        // Without a video anchor the limit is the midpoint of the comment height plus half the
        // screen. For example, commentHeight 1000 and screen 2000 give 500 + 1000 = 1500. With a
        // video anchor it is the target's bottom edge.
        if (scrollTarget == null || !scrollTarget.hasVideoView()) {
            return commentHeight / 2 + getScreenHeight() / 2;
        }
        return scrollTarget.getBottom();
    }

    private int getScreenHeight() {
        // In a transparent immersive context the content runs under the status bar, so the full
        // real height is used. Otherwise the status bar height is subtracted.
        if (!ImmersiveHelper.isTransparentImmersiveContext(context)) {
            return DeviceUtils2.getRealScreenHeight(context) - DeviceUtils2.getStatusBarHeight(context);
        }
        return DeviceUtils2.getRealScreenHeight(context);
    }

    protected int getTargetHeight() {
        // An expanded panel uses the full comment height. Otherwise it is a third of the screen;
        // for example, a 2000 px screen gives 666.
        return expanded ? commentHeight : (int) (getScreenHeight() * 0.3333333F);
    }

    @Override
    protected void onInit() {
        super.onInit();
        if(commentPanel != null) {
            commentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The panel's height is only meaningful once it is laid out and not GONE. The
                    // listener therefore waits for that case and then removes itself, so the
                    // height is reduced only once.
                    if(commentPanel.getVisibility() == View.GONE) {
                        return;
                    }
                    commentPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = commentPanel.getLayoutParams();

                    // 减去底部commentparnetview的statusbar高度，才是文件评论tab的高度
                    layoutParams.height = commentPanel.getHeight() - ImmersiveHelper.statusBarHeight;
                    commentPanel.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Used while the panel closes. Content is scrolled back only when the scroll view is already
     * scrolled down.
     */
    public void onScroll(int downY, float offsetY) {
        if (scrollTarget != null && scrollTarget.getScrollView() != null) {
            if (scrollTarget.getScrollView().getScrollY() > 0){
                // For example, scrollOffset 300, panelOffsetY 200 and offsetY 400 give 100. As the
                // panel drops further, the value reaches 0 and is clamped there, so the scroll
                // never goes negative.
                float scrollY = scrollOffset - offsetY + panelOffsetY;
                if (scrollY < 0) {
                    scrollY = 0;
                }
                scrollTarget.getScrollView().scrollTo(0, (int) scrollY);
            }
        }
        //根据向上滑动的百分比来计算背景阴影的透明度
        setViewAlpha(0, downY, offsetY);
    }

    /**
     * Used while the panel opens. endY is the panel's starting Y, currY its current Y, and
     * uiOffsetY the scroll limit.
     */
    public void onDragScroll(int endY, float currY, int uiOffsetY) {
        int downY = (int) (endY - currY);
        // The content is scrolled only when the distance moved plus the limit passes the screen
        // height. For example, screen 2000, endY 1400, currY 600 and uiOffsetY 1500 give 800 +
        // 1500 = 2300, so scrollOffset becomes 300.
        if (scrollTarget != null && downY + uiOffsetY > getScreenHeight()) {
            scrollOffset = downY + uiOffsetY - getScreenHeight();
            if (scrollTarget.getScrollView() != null){
                scrollTarget.getScrollView().scrollTo(0, (int)scrollOffset);
            }
        }

        //根据向上滑动的百分比来计算背景阴影的透明度
        setViewAlpha(panelOffsetY, endY, currY);
    }

    /**
     *
     * @param anchorView2 随滑动改变透明度的视图
     * @param commentHeight 评论栏高度
     * @param scrollTarget 滚动目标，为空时使用anchorView的父视图
     */
    public void show(Item item, View anchorView, View anchorView2, int commentHeight, boolean expanded, ScrollTarget scrollTarget) {
        // These fields are set before showComment so that getScrollLimit, getTargetHeight and the
        // animation callbacks, which read them, see the values from this call.
        this.anchorView = anchorView;
        this.commentHeight = commentHeight;
        this.expanded = expanded;
        this.anchorView2 = anchorView2;
        // The default target works on anchorView. Its bottom comes from anchorView, which must
        // then be non-null. Its scroll view is the anchor's parent, and it counts as video only
        // when the anchor is a VideoView.
        this.scrollTarget = scrollTarget == null ? new ScrollTarget(){

            @Override
            public int getBottom() {
                return ImmersiveCommentSlider.this.anchorView.getBottom();
            }

            @Override
            public View getScrollView() {
                return ImmersiveCommentSlider.this.anchorView == null ? null : (View) ImmersiveCommentSlider.this.anchorView.getParent();
            }

            @Override
            public boolean hasVideoView() {
                return ImmersiveCommentSlider.this.anchorView != null && ImmersiveCommentSlider.this.anchorView instanceof VideoView;
            }
        } : scrollTarget;
        super.showComment(item);
        ((ImmersiveVideoCommentParentView)(commentParentView)).setSlideDisabled(true); //禁止scrollView拖动
    }

    /**
     * Passes no fade view, so every setViewAlpha call becomes a no-op.
     */
    public void show(Item item, View anchorView, int commentHeight, boolean expanded, ScrollTarget scrollTarget) {
        show(item, anchorView, null, commentHeight, expanded,scrollTarget);
    }

    @Override
    protected void animateCommentPanel(boolean showComment) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                animating2 = true;
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                if(!showComment) {
                    animating2 = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                if(!showComment) {
                    animating2 = false;
                }
            }
        });
        // The scroll limit is read once, before the animation starts, and is passed as uiOffsetY
        // to every onDragScroll frame.
        int endY = getScrollLimit();
        int startY, _endY;
        // Opening runs from the resting spot (screen height minus target height) up to
        // panelOffsetY, and closing runs the reverse. For example, screen 2000, not expanded,
        // gives 1334 → panelOffsetY.
        if(showComment) {
            startY = getScreenHeight() - getTargetHeight();
            _endY = panelOffsetY;
        }else{
            startY = panelOffsetY;
            _endY = getScreenHeight() - getTargetHeight();
        }
        ObjectAnimator commentPanelAnimator = ObjectAnimator.ofFloat(commentPanel, View.Y, startY, _endY);

        commentPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Content scrolling and fading happen only for an expanded panel with a current
                // item. In the other cases only the panel moves.
                if (expanded && currentItem != null){
                    float currY = (float)valueAnimator.getAnimatedValue();
                    if(showComment) {
                        onDragScroll(startY, currY, endY);
                    }else{
                        onScroll(_endY, currY);
                    }
                }
            }
        });

        animatorSet.play(commentPanelAnimator);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(showComment ? showInterpolator : hideInterpolator);
        animatorSet.start();

        // The delay matches the 400 ms duration, so the comment state is applied when the motion
        // ends.
        applyCommentStateDelayed(400);
    }

    @Override
    public boolean isPanelOpen() {
        return animating2;
    }

    @Override
    public void closeDetailFragment() {
        super.closeDetailFragment();
        ((ImmersiveVideoCommentParentView)(commentParentView)).setSlideDisabled(false);
    }

    @Override
    public boolean isCommentLocked() {
        // In landscape the comment is never reported as locked; in portrait the base class
        // decides.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return super.isCommentLocked();
    }

    @Override
    public void hideComment() {
        super.hideComment();
        ((ImmersiveVideoCommentParentView)(commentParentView)).setSlideDisabled(false);
    }

    /**
     * Lets a caller say what should scroll along with the panel. getBottom supplies the scroll
     * limit when hasVideoView is true.
     */
    public interface ScrollTarget{

        int getBottom();

        View getScrollView();

        boolean hasVideoView();
    }
}
