/*
 * Runs the entry animation of a page opened from a list. A cover image grows from the tapped
 * source rectangle to a target rectangle while the page content fades in; when no image can be
 * used, the content slides in from the side instead. Callers set the item, which the subclass
 * setItem turns into item and params, attach the activity and content view, call bindViews to find
 * the mask and image view, and then call start3, which reads the source rectangle from the
 * launching intent. Both paths end in finishTransition, which hides the mask and the image view.
 */
package com.tencent.reading.utils.transition;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.anim.ImageResizeAnimation;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BaseTransition<T> implements Transition2<T> {
    /**
     * Milliseconds for the image resize and the slide; timeout is how long start3 waits for the
     * cover before falling back to the slide.
     */
    protected int duration = 300;
    protected int timeout = 1000;
    protected WeakReference<Activity> activityRef;
    protected TransitionParams params;
    protected DimMaskView maskView;
    protected ImageLoaderView imageView;
    protected View view;
    protected Item item;
    protected boolean transitioning;

    protected int getDuration() {
        return duration;
    }

    protected DecelerateInterpolator createInterpolator() {
        return new DecelerateInterpolator();
    }

    protected Observable<Bitmap> loadBitmap(LifeCycleBaseFragmentActivity activity, ImageRequest imageRequest) {
        // Decodes the image at most at the target size, stretched with FIT_XY, and stops the
        // stream once the activity is destroyed.
        return ((ImageRequest) imageRequest.downsample(DownSampleStrategy.AT_MOST).override(params.width, params.height)
                .scaleType(ScaleType.FIT_XY)).toObservable()
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void start3() {
        // These early returns leave the views as they are and run no animation.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Reads the source rectangle from the intent extras; a zero width or height means no
        // source was given.
        final int height = bundle.getInt("intent_height", 0);
        final int width = bundle.getInt("intent_width", 0);
        final int startLeft = bundle.getInt("intent_left", 0);
        final int startTop = bundle.getInt("intent_top", 0);
        if (height == 0 || width == 0) {
            return;
        }
        // Turns off the system window animation so only this one is seen.
        activity.overridePendingTransition(0, 0);
        // 做一个渐现动画
        String picUrl = VideoItemUtils.getCoverImage(item);
        // Both views stay hidden until the image animation starts or animateViewIn shows the
        // content.
        imageView.setVisibility(View.INVISIBLE);
        view.setVisibility(View.INVISIBLE);
        System.currentTimeMillis();
        final ImageRequest request = ThreadPoolManager.getInstance().createImageLoader(activity).url(picUrl);
        if (activity instanceof LifeCycleBaseFragmentActivity) {
            // If no bitmap arrives within timeout milliseconds, onError runs and the slide
            // fallback is used. Results are observed on the main thread because the handlers touch
            // views.
            loadBitmap((LifeCycleBaseFragmentActivity) activity, request).timeout(timeout, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    System.currentTimeMillis();
                    transitioning = false;
                    animateViewIn();
                }

                @Override
                public void onNext(Object o) {
                    handleBitmap((Bitmap) o);
                }

                public void handleBitmap(Bitmap value) {
                    super.onNext(value);
                    System.currentTimeMillis();
                    // A null bitmap falls back to the slide.
                    if (value == null) {
                        transitioning = false;
                        animateViewIn();
                    } else {
                        animateFromBitmap(value, width, height, startLeft, startTop, params);
                    }
                }
            });
        } else {
            // An activity without the lifecycle base type gets the slide without loading anything.
            transitioning = false;
            animateViewIn();
        }
    }

    @Override
    public void attach(Activity activity, View view) {
        activityRef = new WeakReference<>(activity);
        this.view = view;
    }

    protected void animateFromBitmap(Bitmap bitmap, int startWidth, int startHeight, int startLeft, int startTopY,
                                     TransitionParams params) {
        // A bitmap with zero width or height cannot be scaled, so the slide is used instead.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            animateViewIn();
            return;
        }
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // The start comes from the intent and the end from params; for example, a 300x169
        // thumbnail at (30, 400) grows to the params rectangle.
        final int endWidth = params.width;
        final int endHeight = params.height;
        final int endLeft = params.left;
        final int endLTopY = params.top;
        startImageAnimation(imageView, bitmapWidth, bitmapHeight, startLeft, endLeft, startTopY, endLTopY, startWidth,
                endWidth, startHeight, endHeight, params);
    }

    protected void startImageAnimation(ImageView img, int bitmapWidth, int bitmapHeight, int startLeft, int endLeft,
                                       int startTopY, int endLTopY, int startWidth, int endWidth, int startHeight, int
                                               endHeight, TransitionParams params) {

        ImageResizeAnimation anim = new ImageResizeAnimation(img, bitmapWidth, bitmapHeight, startLeft, endLeft,
                startTopY, endLTopY, startWidth,
                endWidth, startHeight, endHeight);

        anim.setDuration(duration);
        // The image view is hidden by finishTransition at the end anyway, so no transformation
        // needs to be kept after the animation.
        anim.setFillEnabled(false);
        anim.setFillAfter(false);
        anim.setInterpolator(createInterpolator());
        // The end of the image animation, not the fade, is what calls finishTransition.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finishTransition();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // Places the image on the source rectangle before starting, so the first frame lines up
        // with the tapped thumbnail; the image view's parent must be a FrameLayout for this cast.
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) img.getLayoutParams();
        rlp.width = startWidth;
        rlp.height = startHeight;
        rlp.leftMargin = startLeft;
        rlp.topMargin = startTopY;
        img.setLayoutParams(rlp);
        img.startAnimation(anim);
        // The content fades from transparent to opaque over getDuration() ms after getStartDelay()
        // ms, running alongside the image animation.
        view.setAlpha(0f);
        view.animate().alpha(1.0F).setStartDelay(getStartDelay()).setInterpolator(createInterpolator())
                .setDuration(getDuration()).start();

    }

    /**
     * Subclasses override this to hold back the content fade.
     */
    protected int getStartDelay() {
        return 0;
    }

    @Override
    public void bindViews() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        final Activity activity = activityRef.get();
        // The layout must contain gray_view as a DimMaskView and img as an ImageLoaderView, or the
        // calls that follow fail.
        maskView = (DimMaskView) activity.findViewById(R.id.gray_view);
        maskView.updateCloneView();
        maskView.dimEnabled = true;
        maskView.setDragOffset(1.0f);
        maskView.setDimType(2);
        imageView = (ImageLoaderView) activity.findViewById(R.id.img);
    }

    /**
     * The null checks let this be called before attach or bindViews.
     */
    public void cancelAnimations() {
        if (view != null) {
            view.clearAnimation();
        }
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    protected void animateViewIn() {
        // The content starts offset to the right by the screen-height value and slides back to 0
        // over duration ms.
        view.setTranslationX(ChannelDimens.screenHeight);
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimator anim = view.animate();
        anim.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both finish the transition, so the mask is removed even when the
                // slide is interrupted.
                finishTransition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishTransition();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.setDuration(duration).translationX(0.0f).start();

    }

    /**
     * Does nothing until bindViews has set the mask, and calling it again only repeats the hiding.
     */
    public void finishTransition() {
        if (maskView == null) {
            return;
        }
        maskView.setEnabled(false);
        maskView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    public static class TransitionParams {
        /**
         * Target rectangle in pixels; left and top become the image view's margins.
         */
        public int left, top, width, height;
    }
}
