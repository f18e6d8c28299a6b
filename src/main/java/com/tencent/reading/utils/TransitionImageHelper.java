/*
 * Plays an entry transition for a screen showing an item. The screen zooms the item's thumbnail
 * from a rectangle passed in the launching intent and fades the content in. When that cannot
 * happen, it slides the content in from the right instead. bind stores the activity, content view
 * and item, and initMaskAndImage looks up the mask and cover views. startEnterAnimation then reads
 * the rectangle, loads the thumbnail as a bitmap and picks the zoom or the slide. All these calls
 * share the view fields, and startEnterAnimation uses the cover view found by initMaskAndImage.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.anim.ImageResizeAnimation;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class TransitionImageHelper {
    private View contentView;
    private Item item;
    private DimMaskView maskView;
    private ImageLoaderView imageView;

    /**
     * Held weakly so this helper does not keep the activity reachable; every entry point checks
     * for a cleared reference first.
     */
    private WeakReference<Activity> activityRef;
    private boolean transitionRunning;

    public void bind(Activity act, View contentView2, Item item2) {
        activityRef = new WeakReference<>(act);
        contentView = contentView2;
        item = item2;
    }

    public void startEnterAnimation() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        Activity activity = activityRef.get();
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // The source rectangle comes from four integer extras, each defaulting to 0 when absent.
        int startHeight = bundle.getInt("intent_height", 0);
        int startWidth = bundle.getInt("intent_width", 0);
        int startLeft = bundle.getInt("intent_left", 0);
        int startTop = bundle.getInt("intent_top", 0);
        int screenWidth = ListDimens.screenWidth;
        int screenHeight = ListDimens.screenHeight;

        // A zero width or height means there is no rectangle, so the method returns before any
        // views are hidden and no animation runs.
        if (startHeight == 0 || startWidth == 0) {
            return;
        }

        // Disables the window's own enter and exit animations so only the custom transition is
        // seen.
        activity.overridePendingTransition(0, 0);

        String thumbnail = VideoItemUtils.getThumbnail(item);
        // Both views stay hidden until the zoom starts or the slide fallback shows the content; on
        // the fallback path the cover image is never made visible again.
        imageView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);

        System.currentTimeMillis();

        ImageRequest request = ImageManager.getInstance()
                .createRequest(activity)
                .setUrl2(thumbnail);

        // Only this activity type exposes a lifecycle provider, so only it gets the image load,
        // bound to stop at DESTROY. Other activities go straight to the slide.
        if (activity instanceof LifeCycleBaseFragmentActivity) {
            final int finalStartWidth = startWidth;
            final int finalStartHeight = startHeight;
            final int finalStartLeft = startLeft;
            final int finalStartTop = startTop;

            ((ImageRequest) request.setDownSampleStrategy(DownSampleStrategy.AT_MOST)
                    .setSize(MobileUtil.getScreenWidth(), MobileUtil.getScreenHeight())
                    .setScaleType(ScaleType.FIT_XY))
                    .asBitmapObservable()
                    .compose(((LifeCycleBaseFragmentActivity) activity).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .timeout(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleBitmap((Bitmap) o);
                        }

                        public void handleBitmap(Bitmap response) {
                            super.onNext(response);

                            System.currentTimeMillis();
                            // A null bitmap is treated like a failed load.
                            if (response == null) {
                                transitionRunning = false;
                                showContentFallback();
                            } else {
                                showBitmapAnimated(response, finalStartWidth, finalStartHeight,
                                        finalStartLeft, finalStartTop);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            System.currentTimeMillis();
                            transitionRunning = false;
                            showContentFallback();
                        }
                    });
        } else {
            showContentFallback();
        }
    }

    private void showBitmapAnimated(Bitmap bitmap, int startWidth, int startHeight, int startLeft, int startTop) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A bitmap with zero width or height cannot be scaled, so the slide fallback is used
        // instead.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            showContentFallback();
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setImageBitmap(bitmap);
        // A zero colour int makes the background transparent so only the bitmap shows.
        imageView.setBackgroundColor(0);

        animateImageFromRect(imageView, startWidth, startHeight, bitmapWidth, bitmapHeight,
                startLeft, startTop);
    }

    private ViewGroup.LayoutParams animateImageFromRect(ImageView image, int startWidth, int startHeight,
                                                        int endWidth, int endHeight, int startLeft, int startTop) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        View container = (View) image.getParent();
        // Arguments are passed by position. The rectangle's left, top, width and height go in
        // together with zeros for the target margins, the screen width, the container's measured
        // height and the bitmap's own size.
        runZoomAnimation(image, endWidth, endHeight, startLeft, 0, startTop, 0,
                startWidth, MobileUtil.getScreenWidth(), startHeight, container.getMeasuredHeight());
        return params;
    }

    private void runZoomAnimation(final ImageView image, int endWidth, int endHeight, int endLeft, int endMargin,
                                  int startTop, int endTop, int startWidth, int contentWidth, int startHeightVal,
                                  int contentHeight) {
        ImageResizeAnimation animation = new ImageResizeAnimation(image, endWidth, endHeight,
                endLeft, endMargin, startTop, endTop, startWidth, contentWidth, startHeightVal, contentHeight);
        // Fill is turned off, so the animation's transformation is not kept once the 300-long run
        // ends.
        animation.setDuration(300);
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        // The custom curve shapes the motion.
        animation.setInterpolator(new EaseOutCosInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // The views become visible only when the first frame is ready, avoiding a flash of
                // the full-size layout.
                imageView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                if (maskView == null) {
                    return;
                }
                // The mask may be absent if initMaskAndImage did not run, hence the null check.
                maskView.setEnabled(false);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The layout params are set to the intent rectangle (startWidth by startHeightVal at
        // endLeft, startTop) before starting, so the image begins exactly over that rectangle.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        params.width = startWidth;
        params.height = startHeightVal;
        params.leftMargin = endLeft;
        params.topMargin = startTop;
        image.setLayoutParams(params);
        image.startAnimation(animation);

        contentView.setAlpha(0f);
        // The content fades in over 75 starting at 225, so it reaches full opacity at 300, as the
        // zoom ends.
        contentView.animate().alpha(1f).setStartDelay(225).setDuration(75).start();
    }

    private void showContentFallback() {
        // Moves the content one screen width to the right, then slides it back to 0 over 300.
        contentView.setTranslationX(ListDimens.screenWidth);
        contentView.setVisibility(View.VISIBLE);
        contentView.animate().setDuration(300).translationX(0f).start();
    }

    public void cancelAnimations() {
        // Null checks let this run before bind or initMaskAndImage; it clears view animations
        // started with startAnimation.
        if (contentView != null) {
            contentView.clearAnimation();
        }
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    public void initMaskAndImage() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        // Configures the mask view's dimming and looks up the cover image view; this must run
        // before startEnterAnimation, which uses the cover view.
        maskView = (DimMaskView) activity.findViewById(MainBaseResources.Id2.share_mask);
        maskView.updateCloneView();
        maskView.dimEnabled = true;
        maskView.setDragOffset(1.0f);
        maskView.setDimType(2);
        imageView = (ImageLoaderView) activity.findViewById(MainBaseResources.Id2.show_cover);
    }

    public static class EaseOutCosInterpolator implements Interpolator {
        private float computeCurve(float progress, float start, float end, float duration) {
            // With start 0, end 1 and duration 1 this is 1 − cos(t·π/2). For example, t = 0 gives
            // 0, t = 0.5 gives about 0.293 and t = 1 gives 1.
            return (((-end) * ((float) Math.cos(((double) (progress / duration)) * 1.5707963267948966))) + end) + start;
        }

        public float getInterpolation(float input) {
            return computeCurve(input, 0.0f, 1.0f, 1.0f);
        }
    }
}
