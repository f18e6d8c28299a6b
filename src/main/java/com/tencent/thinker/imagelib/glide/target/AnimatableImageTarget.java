/*
 * Glide ViewTarget that shows Drawables in an ImageView and runs them when they are Animatable.
 * Placeholder, error, cleared and final resources all swap the tracked Animatable through
 * updateDrawable or startIfAnimatable. Every start and stop is posted to a Handler after pending
 * posts are cleared, so only the latest request runs. The started flag, set by callers, decides
 * whether animation starts when a resource arrives and when the lifecycle calls onStart or onStop.
 */
package com.tencent.thinker.imagelib.glide.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 自定义ImageTarget
 */
public class AnimatableImageTarget extends ViewTarget<ImageView, Drawable>
        implements Transition.ViewAdapter {

    private boolean started;
    private Animatable animatable;
    private Handler handler;

    /**
     * 自定义ImageTarget构造器
     * @param view ImageView
     */
    public AnimatableImageTarget(ImageView view) {
        super(view);
        // Glide clears the request when the view detaches from its window and restarts it when the
        // view is reattached.
        clearOnDetach();
        // Binds to the Looper of the constructing thread, so the target must be created on a
        // thread with a Looper, normally the main thread.
        handler = new Handler();
    }

    /**
     * 获取开始状态
     * @return 状态缓存
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 设置开始状态
     * @param started 开始状态缓存
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Passing null stops and drops the previous animatable; the error drawable is then set
        // without being started.
        updateDrawable(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable fallbackDrawable) {
        super.onLoadCleared(fallbackDrawable);
        updateDrawable(null);
        setDrawable(fallbackDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Posts a stop for the current animatable; updateDrawable(null) then replaces that post
        // with its own stop of the same object before forgetting it.
        stopAnimation();
        updateDrawable(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // With no transition, or one that declines, the resource is set directly; otherwise the
        // transition has already put it in the view, so only the animation start is left.
        if (transition == null || !transition.transition(resource, this)) {
            updateDrawable(resource);
        } else {
            startIfAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        if (isStarted()) {
            startAnimation();
        }
    }

    @Override
    public void onStop() {
        if (isStarted()) {
            stopAnimation();
        }
    }

    private void updateDrawable(Drawable resource) {
        this.applyDrawable(resource);
        this.startIfAnimatable(resource);
    }

    /**
     * A null or non-animatable resource stops the previous animatable and clears the field, so a
     * stale animation never keeps running.
     */
    private void startIfAnimatable(Drawable resource) {
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            if (isStarted()) {
                startAnimation();
            }
        } else {
            stopAnimatable(animatable);
            this.animatable = null;
        }
    }

    /**
     * 设置Drawable
     * @param drawable Drawable
     */
    protected void applyDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    private void startAnimation() {
        if (handler != null && animatable != null) {
            // Dropping every pending message lets the newest start or stop win over any earlier
            // one still queued.
            handler.removeCallbacksAndMessages(null);
            handler.post(startRunnable);
        }
    }

    private void stopAnimation() {
        if (handler != null && animatable != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(stopRunnable);
        }
    }

    private void stopAnimatable(final Animatable target) {
        if (handler != null && target != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.stop();
                    }
                }
            });
        }
    }

    /**
     * Both runnables read the field when they run, not when posted, so they act on whichever
     * animatable is current at that moment.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (animatable != null) {
                animatable.start();
            }
        }
    };

    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (animatable != null) {
                animatable.stop();
            }
        }
    };

}
