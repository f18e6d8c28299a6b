/*
 * Plays Lottie like animations over an activity's window, each centered on a placeholder view.
 * doLike builds a new animation view on every call and puts it into the decor view. The view goes
 * inside a tagged overlay frame when the top offset is positive. It is positioned from the
 * placeholder's window location and started 100 ms later if a composition has loaded. Its
 * placement parameters ride in the view's tag, so notifyScroll and the static LikeFrameHelper can
 * re-center or cancel views while they play. A separate double-tap view is kept and reused across
 * taps.
 */
package com.tencent.reading.kkvideo.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;

public class LikeAnimationManager implements ILikeAnimationViewManager {
    /**
     * Listener built by the latest playLikeAnimation call; each call replaces it.
     */
    public Animator.AnimatorListener animationListener;
    /**
     * Double-tap animation view; built on first use by toggleDoubleTapUp and kept for later taps.
     */
    public KbLottieAnimationView doubleTapView;
    /**
     * View of the most recent like animation; each doLike replaces it, so notifyScroll,
     * isLikeAnimating and cancelLikeAnimation act only on the latest one.
     */
    public KbLottieAnimationView likeView;

    /**
     * Static helpers that find like views through an activity's decor view rather than through a
     * manager instance; they reach only views inside the tagged overlay frames, not a like view
     * added straight to the decor view.
     */
    public static class LikeFrameHelper {

        /**
         * Re-centers each visible, playing animation view over its placeholder, using the
         * AnimateParams in its tag; views without such a tag are left where they are. The context
         * must be an Activity whose decor view is a FrameLayout, or the casts throw.
         */
        public static void updateAnimationPositions(Context context) {
            FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                View child = decorView.getChildAt(i);
                // The tag is compared by identity; it matches because attachManagerFrame sets the
                // same string literal, which Java interns.
                if (child.getTag() == "manager_frame" && (child instanceof FrameLayout)) {
                    FrameLayout frameLayout = (FrameLayout) child;
                    int childCount = frameLayout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child2 = frameLayout.getChildAt(j);
                        if (child2 instanceof LottieAnimationView) {
                            if (child2.getVisibility() == View.VISIBLE) {
                                LottieAnimationView animationView = (LottieAnimationView) child2;
                                if (animationView.isAnimating()) {
                                    Object tag = animationView.getTag();
                                    AnimateParams params;
                                    if (tag instanceof AnimateParams) {
                                        params = (AnimateParams) tag;
                                    } else {
                                        params = null;
                                    }
                                    if (params != null) {
                                        int[] location = new int[2];
                                        View fakeView = params.fakeAnimView;
                                        int width = params.getWidth();
                                        int height = params.getHeight();
                                        fakeView.getLocationInWindow(location);
                                        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) animationView.getLayoutParams();
                                        int centerX = (int) (((double) location[0]) + ((double) (fakeView.getWidth() * 1.0f)) / 2.0d);
                                        int centerY = (int) (((double) location[1]) + ((double) (fakeView.getHeight() * 1.0f)) / 2.0d);
                                        // Same centering math as playLikeAnimation: subtracting
                                        // offsetTop and limitTop turns a window y into a y inside
                                        // the overlay frame, whose own top margin is that sum.
                                        layoutParam.topMargin = ((int) (((double) centerY) - ((double) (height * 1.0f)) / 2.0d)) - params.offsetTop - params.limitTop;
                                        layoutParam.leftMargin = ((int) (((double) centerX) - ((double) (width * 1.0f)) / 2.0d)) - params.offsetLeft;
                                        animationView.setLayoutParams(layoutParam);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Stops every playing, visible animation view in the tagged frames, rewinds it to the
         * first frame and hides it; views not currently animating are left as they are.
         */
        public static void cancelAllAnimations(Context context) {
            FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                View child = decorView.getChildAt(i);
                if (child.getTag() == "manager_frame" && (child instanceof FrameLayout)) {
                    FrameLayout frameLayout = (FrameLayout) child;
                    int childCount = frameLayout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child2 = frameLayout.getChildAt(j);
                        if (child2 instanceof LottieAnimationView) {
                            if (child2.getVisibility() == View.VISIBLE) {
                                LottieAnimationView animationView = (LottieAnimationView) child2;
                                if (animationView.isAnimating()) {
                                    animationView.cancelAnimation();
                                    animationView.setProgress(0.0f);
                                    animationView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Reuses (or creates) the tagged overlay frame inside the container and puts the like view into it.
    private FrameLayout attachManagerFrame(Context context, FrameLayout container, FrameLayout.LayoutParams layoutParams) {
        FrameLayout layout;
        // Searches from the topmost child down, so the last-added tagged frame is the one reused.
        int i = container.getChildCount() - 1;
        while (true) {
            if (i < 0) {
                layout = null;
                break;
            }
            View child = container.getChildAt(i);
            if ((child instanceof FrameLayout) && child.getTag() == "manager_frame") {
                layout = (FrameLayout) child;
                break;
            }
            i--;
        }
        // A frame is created only when none exists, so repeated likes share one overlay frame.
        if (layout == null) {
            layout = new FrameLayout(context);
            layout.setTag("manager_frame");
            container.addView(layout);
        }
        // Params are reapplied on every call so the frame's top and bottom margins follow the
        // current offsets and limits.
        layout.setLayoutParams(layoutParams);
        // Clearing the frame drops any earlier like view still in it, so the frame holds one like
        // view at a time.
        layout.removeAllViews();
        layout.addView(this.likeView);
        return layout;
    }

    /**
     * Builds, places and schedules one like animation; the context must be an Activity or nothing
     * happens. The callback in params must be non-null, because both end handlers call it
     * unconditionally.
     */
    private void playLikeAnimation(final AnimateParams params) {
        Context context = params.getContext();
        Item item = params.getItem();
        View fakeAnimView = params.getFakeAnimView();
        int width = params.getWidth();
        int height = params.getHeight();
        int offsetTop = params.getOffsetTop();
        int offsetLeft = params.getOffsetLeft();
        int limitTop = params.limitTop;
        int limitBottom = params.limitBottom;
        String animateScene = params.animateScene;
        ViewGroup container = params.container;
        final Callback callback = params.callback;
        float scale = 1.0f;
        if (fakeAnimView instanceof LottieAnimationView) {
            scale = ((LottieAnimationView) fakeAnimView).getScale();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        int[] listLocation = new int[2];
        // When a container is given, its window position replaces the passed offsets, and
        // offsetTop is written back into params so the clone tagged on the view carries it for
        // later repositioning.
        if (container != null) {
            container.getLocationInWindow(listLocation);
            offsetTop = listLocation[1];
            offsetLeft = listLocation[0];
            params.offsetTop = offsetTop;
        }
        // A fresh view per call: an older like view is not reused and is cleaned up only by its
        // own listener.
        this.likeView = new KbLottieAnimationView(context);
        this.likeView.setLottieUrlPath("lottie/dianzan_kandian_new.json", "lottie/dianzan_default.json");
        LottieConfigManager.getInstance().getMapperByKey("key_dianzan_shipin").applyLottieForStyle(item, this.likeView, animateScene);
        this.likeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        // Example: a container at window y 150 with limitTop 30 gives a top margin of 180, so the
        // view goes into the overlay frame, bounded 180 px from the top and limitBottom px from
        // the bottom; a sum of 0 or less adds the view straight to the decor view.
        int topMargin = offsetTop + limitTop;
        if (topMargin > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = limitBottom;
            attachManagerFrame(context, decorView, layoutParams);
        } else {
            decorView.addView(this.likeView);
        }
        int overFlow = 0;
        ViewGroup.LayoutParams params2 = ((ViewGroup) this.likeView.getParent()).getLayoutParams();
        if (params2 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) params2;
            if (layoutParams2.topMargin != topMargin) {
                layoutParams2.topMargin = topMargin;
                overFlow = topMargin - layoutParams2.topMargin;
            }
        }
        final AnimateParams animateParams = params.simpleClone();
        // notifyScroll and LikeFrameHelper read this tag to re-center the view while it plays.
        this.likeView.setTag(animateParams);
        // The placeholder is hidden so only the animation shows in its place.
        fakeAnimView.setVisibility(View.INVISIBLE);
        this.likeView.setVisibility(View.VISIBLE);
        this.likeView.cancelAnimation();
        fakeAnimView.getLocationInWindow(listLocation);
        // Center the like view over the fake view, relative to the overlay frame.
        int centerX = (int) (((double) listLocation[0]) + ((double) (fakeAnimView.getWidth() * 1.0f)) / 2.0d);
        int centerY = (int) (((double) listLocation[1]) + ((double) (fakeAnimView.getHeight() * 1.0f)) / 2.0d);
        ViewGroup.MarginLayoutParams params3 = new FrameLayout.LayoutParams(width, height);
        // Example: placeholder at window (200, 500) sized 40x40, animation 120x120, offsetTop 100,
        // limitTop 20, offsetLeft 0: centerX 220 and centerY 520 give topMargin 520 - 60 - 100 -
        // 20 = 340 and leftMargin 220 - 60 = 160.
        params3.topMargin = ((int) (((double) centerY) - ((double) (height * 1.0f)) / 2.0d)) - offsetTop - limitTop - overFlow;
        params3.leftMargin = ((int) (((double) centerX) - ((double) (width * 1.0f)) / 2.0d)) - offsetLeft;
        this.likeView.setLayoutParams(params3);
        // The placeholder's Lottie scale is copied so the animation draws at the same size; a
        // non-Lottie placeholder gives 1.
        this.likeView.setScale(scale);
        if (this.animationListener != null) {
            this.likeView.removeAnimatorListener(this.animationListener);
        }
        final KbLottieAnimationView view = this.likeView;
        // Both handlers act on the local view captured above, not on the field, so a later doLike
        // replacing likeView does not redirect cleanup; each rewinds, hides and detaches the view,
        // then tells the callback.
        this.animationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setProgress(0.0f);
                view.setVisibility(View.GONE);
                // The cancel is told while the view still counts as animating, and a detach then
                // cancels it again, so the view is removed on a later pass.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                });
                callback.onAnimationEnd();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setProgress(0.0f);
                view.setVisibility(View.GONE);
                // Unlike the cancel path, the end path detaches the view at once.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                callback.onAnimationEnd();
            }
        };
        // Captured in a local so the delayed task calls this call's handler even if
        // animationListener has been replaced by then.
        final Animator.AnimatorListener listener = this.animationListener;
        this.likeView.addAnimatorListener(this.animationListener);
        // If no composition has loaded after 100 ms, the end handler is called directly, so the
        // view is still reset and callback still runs. The check reads the view built by this
        // call.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (view.getComposition() != null) {
                        // Playing once means onAnimationEnd fires, which detaches the view and
                        // calls the callback.
                        view.loop(false);
                        view.playAnimation();
                    } else if (listener != null) {
                        listener.onAnimationEnd(new ObjectAnimator());
                    }
                }
            }
        }, 100);
    }

    @Override
    public void doLike(AnimateParams params) {
        // All work happens in playLikeAnimation.
        playLikeAnimation(params);
    }

    @Override
    public void notifyScroll() {
        // Acts only on the latest like view, and only while it is playing and already has layout
        // params from playLikeAnimation.
        if (this.likeView != null && isLikeAnimating() && this.likeView.getLayoutParams() != null) {
            Object tag = this.likeView.getTag();
            AnimateParams animateParams = null;
            if (tag instanceof AnimateParams) {
                animateParams = (AnimateParams) tag;
            }
            if (animateParams != null) {
                int overFlow = 0;
                int[] listLocation = new int[2];
                // With a container, the overlay frame's top margin is brought back to offsetTop +
                // limitTop, the value playLikeAnimation gave it.
                if (animateParams.container != null) {
                    ViewGroup layout = (ViewGroup) this.likeView.getParent();
                    if (layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        if (layoutParams.topMargin != animateParams.limitTop + animateParams.offsetTop) {
                            layoutParams.topMargin = animateParams.limitTop + animateParams.offsetTop;
                            overFlow = (animateParams.limitTop + animateParams.offsetTop) - layoutParams.topMargin;
                        }
                    }
                }
                int width = animateParams.getWidth();
                int height = animateParams.getHeight();
                View fakeAnimView = animateParams.fakeAnimView;
                fakeAnimView.getLocationInWindow(listLocation);
                int centerX = (int) (((double) listLocation[0]) + ((double) (fakeAnimView.getWidth() * 1.0f)) / 2.0d);
                int left = (int) (((double) centerX) - ((double) (width * 1.0f)) / 2.0d);
                int centerY = (int) (((double) listLocation[1]) + ((double) (fakeAnimView.getHeight() * 1.0f)) / 2.0d);
                int top = (int) (((double) centerY) - ((double) (height * 1.0f)) / 2.0d);
                ViewGroup.LayoutParams params = this.likeView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(fakeAnimView.getWidth(), fakeAnimView.getHeight());
                }
                // The cast holds because playLikeAnimation sets FrameLayout params on the like
                // view.
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) params;
                layoutParams2.topMargin = top - animateParams.offsetTop - animateParams.limitTop - overFlow;
                layoutParams2.leftMargin = left - animateParams.offsetLeft;
                this.likeView.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public void toggleDoubleTapUp(Context context, int x, int y, int topLimit, Item item) {
        if (!(context instanceof Activity)) {
            return;
        }
        // The end listener only hides the view and never detaches it, which is what lets the same
        // view be shown again on later taps.
        if (this.doubleTapView == null) {
            this.doubleTapView = new KbLottieAnimationView(context);
            this.doubleTapView.setLottieUrlPath("lottie/dianzan_zan_double_click.json", "lottie/dianzan_default.json");
            this.doubleTapView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).addView(this.doubleTapView);
            this.doubleTapView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LikeAnimationManager.this.doubleTapView.setVisibility(View.GONE);
                }
            });
        }
        // The style is reapplied on every tap with the double scene, before the restart below.
        LottieConfigManager.getInstance().getMapperByKey("key_dianzan_shipin").applyLottieForStyle(item, this.doubleTapView, "double");
        this.doubleTapView.setVisibility(View.VISIBLE);
        // Stopping and rewinding first makes a tap during a running animation start it over from
        // the beginning.
        this.doubleTapView.cancelAnimation();
        this.doubleTapView.setProgress(0.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(100), DeviceUtils2.dipToPx(100));
        if (topLimit <= 0 || y - 300 >= topLimit) {
            layoutParams.topMargin = y - 300;
        } else {
            layoutParams.topMargin = y;
        }
        layoutParams.leftMargin = x - (DeviceUtils2.dipToPx(100) / 2);
        this.doubleTapView.setLayoutParams(layoutParams);
        // If no composition has loaded by the time this runs, the view is hidden instead of
        // played.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LikeAnimationManager.this.doubleTapView != null) {
                    if (LikeAnimationManager.this.doubleTapView.getComposition() != null) {
                        LikeAnimationManager.this.doubleTapView.loop(false);
                        LikeAnimationManager.this.doubleTapView.playAnimation();
                        return;
                    }
                    LikeAnimationManager.this.doubleTapView.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Cancels only the latest like view; older ones keep playing.
     */
    public void cancelLikeAnimation() {
        if (this.likeView != null) {
            this.likeView.cancelAnimation();
        }
    }

    /**
     * False before the first doLike, and reflects the latest like view only.
     */
    public boolean isLikeAnimating() {
        return this.likeView != null && this.likeView.isAnimating();
    }
}
