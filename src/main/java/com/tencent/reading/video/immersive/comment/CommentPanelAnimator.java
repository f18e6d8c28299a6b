/*
 * Slides the comment panel's main view up or down. While it moves, the panel scrolls the parent of
 * the content behind it so the content's bottom stays clear of the panel, and fades an optional
 * view. show() must run before animateCommentPanel, because each animation frame reads the root
 * view, target height, showing flag, alpha view and scroll target that show() stores. show() also
 * turns off sliding on the comment parent view, and onCommentHidden or removeCommentFragment turns
 * it back on. isCommentVisible reports commentVisible, which an animation sets when it starts and
 * which is cleared only when a hide animation ends or is cancelled.
 */
package com.tencent.reading.video.immersive.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.reading.bixin.video.components.BixinCommentPanel;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DimenUtil;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCommentParentView;
import com.tencent.thinker.framework.core.video.widget.VideoView;

public class CommentPanelAnimator extends BixinCommentPanel {
    private View alphaView;
    private boolean commentVisible;
    /**
     * Overflow scrolled during the last show animation, in pixels; the hide animation scrolls back
     * down from this value.
     */
    private float scrollOffset;
    private ScrollTarget scrollTarget;
    private boolean showing;
    /**
     * Panel height to show when showing is true; for non-video content it is also the assumed
     * content height.
     */
    private int targetHeight;

    /**
     * Supplies the content's bottom edge and the view whose vertical scroll is adjusted; isVideo
     * decides whether the real bottom is used or an estimate.
     */
    public interface ScrollTarget {
        int getBottom();

        View getParentView();

        boolean isVideo();
    }

    public CommentPanelAnimator(Context context, Item item, FrameLayout frameLayout, View view) {
        super(context, item, frameLayout, view);
        this.commentVisible = false;
    }

    public void show(Item item, View view, int i, boolean z, ScrollTarget scrollTarget) {
        // Same as the full overload with no view to fade.
        show(item, view, null, i, z, scrollTarget);
    }

    public void show(Item item, View view, View view2, int i, boolean z, ScrollTarget scrollTarget) {
        this.rootView = view;
        this.targetHeight = i;
        this.showing = z;
        this.alphaView = view2;
        if (scrollTarget == null) {
            // Default target built on rootView: isVideo is true only for a VideoView, and
            // getParentView returns null when rootView is null.
            scrollTarget = new ScrollTarget() {
                @Override
                public boolean isVideo() {
                    return CommentPanelAnimator.this.rootView != null && (CommentPanelAnimator.this.rootView instanceof VideoView);
                }

                @Override
                public int getBottom() {
                    return CommentPanelAnimator.this.rootView.getBottom();
                }

                @Override
                public View getParentView() {
                    return CommentPanelAnimator.this.rootView == null ? null : (View) CommentPanelAnimator.this.rootView.getParent();
                }
            };
        }
        this.scrollTarget = scrollTarget;
        super.bindItem(item);
        ((ImmersiveVideoCommentParentView) this.commentParentView).setSlideDisabled(true);
    }

    @Override
    public boolean isInFullScreen() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so landscape never counts as full screen here;
        // other orientations defer to the base class.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            return false;
        }
        return super.isInFullScreen();
    }

    @Override
    public void onCommentHidden() {
        super.onCommentHidden();
        ((ImmersiveVideoCommentParentView) this.commentParentView).setSlideDisabled(false);
    }

    @Override
    public void removeCommentFragment() {
        super.removeCommentFragment();
        ((ImmersiveVideoCommentParentView) this.commentParentView).setSlideDisabled(false);
    }

    @Override
    protected void animateCommentPanel(final boolean z) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                CommentPanelAnimator.this.animating = true;
                // Set for both directions, so the panel reports visible for the whole of a hide
                // animation too.
                CommentPanelAnimator.this.commentVisible = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!z) {
                    CommentPanelAnimator.this.commentVisible = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                CommentPanelAnimator.this.animating = false;
                if (!z) {
                    CommentPanelAnimator.this.commentVisible = false;
                }
            }
        });
        // Video uses its real bottom; otherwise the content is assumed centred with height
        // targetHeight, e.g. targetHeight 600 and screen 2000 give 300 + 1000 = 1300.
        final int bottom = this.scrollTarget.isVideo() ? this.scrollTarget.getBottom() : (this.targetHeight / 2) + (getScreenHeight() / 2);
        // When z is true the panel moves from screenHeight minus visible height to collapsedY;
        // when z is false it moves the other way.
        final int startY = z ? getScreenHeight() - getVisibleHeight() : this.collapsedY;
        final int endY = z ? this.collapsedY : getScreenHeight() - getVisibleHeight();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mainView, View.Y, startY, endY);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames only adjust scroll and alpha while showing is true and an item is bound.
                if (CommentPanelAnimator.this.showing && CommentPanelAnimator.this.currentItem != null) {
                    Float f = (Float) valueAnimator.getAnimatedValue();
                    if (z) {
                        // Scroll the content up so its bottom stays above the moving panel
                        int f2 = (int) (startY - f);
                        // Scrolls only by the amount the shifted bottom passes the screen, e.g.
                        // bottom 1300, f2 800, screen 2000 gives scrollOffset 100.
                        if (bottom + f2 > CommentPanelAnimator.this.getScreenHeight()) {
                            CommentPanelAnimator.this.scrollOffset = (f2 + bottom) - CommentPanelAnimator.this.getScreenHeight();
                            float f3 = CommentPanelAnimator.this.scrollOffset;
                            if (CommentPanelAnimator.this.scrollTarget.getParentView() != null) {
                                CommentPanelAnimator.this.scrollTarget.getParentView().scrollTo(0, (int) f3);
                            }
                        }
                        // The startY > 0 check avoids dividing by zero; e.g. startY 1400,
                        // collapsedY 200, f 900 gives alpha 700 / 1400 = 0.5.
                        if (CommentPanelAnimator.this.alphaView != null && startY > 0 && f.floatValue() >= CommentPanelAnimator.this.collapsedY) {
                            CommentPanelAnimator.this.alphaView.setAlpha((f.floatValue() - CommentPanelAnimator.this.collapsedY) / startY);
                        }
                    } else {
                        if (CommentPanelAnimator.this.scrollTarget.getParentView() != null && CommentPanelAnimator.this.scrollTarget.getParentView().getScrollY() > 0) {
                            // Scroll shrinks as the panel moves, clamped at 0, e.g. scrollOffset
                            // 100, collapsedY 200, f 250 gives 50.
                            float f4 = (CommentPanelAnimator.this.scrollOffset - f.floatValue()) + CommentPanelAnimator.this.collapsedY;
                            if (f4 < 0.0f) {
                                f4 = 0.0f;
                            }
                            CommentPanelAnimator.this.scrollTarget.getParentView().scrollTo(0, (int) f4);
                        }
                        // Alpha is the position as a fraction of endY; endY > 0 prevents division
                        // by zero.
                        if (CommentPanelAnimator.this.alphaView != null && endY > 0 && f.floatValue() >= 0.0f) {
                            CommentPanelAnimator.this.alphaView.setAlpha(f.floatValue() / endY);
                        }
                    }
                }
            }
        });
        animatorSet.play(ofFloat);
        animatorSet.setDuration(400L);
        animatorSet.setInterpolator(z ? showInterpolator : hideInterpolator);
        animatorSet.start();
        // Matches the 400 ms animation duration.
        postVisibilityUpdate(400);
    }

    // The given height, or a third of the screen
    protected int getVisibleHeight() {
        // Without showing, a 2000 px screen gives 666.
        return this.showing ? this.targetHeight : (int) (getScreenHeight() * 0.3333333f);
    }

    private int getScreenHeight() {
        // The status bar height is subtracted unless the status bar is transparent and the content
        // draws under it.
        return !StatusBarHelper.isTransparentStatusBar(this.context) ? DimenUtil.getRealHeight(this.context) - DimenUtil.getStatusBarHeight(this.context) : DimenUtil.getRealHeight(this.context);
    }

    @Override
    protected void onInit() {
        super.onInit();
        View view = this.mainView;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 8 is View.GONE; the listener waits for a layout in which the view is not
                    // gone.
                    if (CommentPanelAnimator.this.mainView.getVisibility() == 8) {
                        return;
                    }
                    // Removed first so the height is reduced only once; later layouts would
                    // otherwise subtract the status bar again.
                    CommentPanelAnimator.this.mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = CommentPanelAnimator.this.mainView.getLayoutParams();
                    layoutParams.height = CommentPanelAnimator.this.mainView.getHeight() - StatusBarHelper.statusBarHeight;
                    CommentPanelAnimator.this.mainView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public boolean isCommentVisible() {
        return this.commentVisible;
    }
}
