package com.tencent.thinker.imagelib.glide.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.request.a.j;
import com.bumptech.glide.request.b.f;

/**
 * 提供一个默认的{@link j}，处理动画GIFs并将内容设置在{@link ImageView}上。
 */
public class DrawableImageViewTarget extends j<ImageView, Drawable> implements f.a_2 {

    // 是否启动动画
    public boolean startWhenReady;

    /**
     * Stays null unless the last drawable handled by updateAnimatable was Animatable. Public, so
     * outside code can read or replace it.
     */
    public Animatable animatable;
    private Handler handler;
    /**
     * Reads the field when it runs, not when posted, so it acts on whatever animatable is current
     * at that moment.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != animatable) {
                animatable.start();
            }
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != animatable) {
                animatable.stop();
            }
        }
    };

    public DrawableImageViewTarget(ImageView view) {
        super(view);
        ʻ_5();
        // A Handler built with no looper binds to the constructing thread's looper, so this target
        // must be created on a looper thread.
        handler = new Handler();
    }

    private void postStart() {
        if (handler != null && null != animatable) {
            // Drops any pending start or stop first, so only the most recent request runs.
            handler.removeCallbacksAndMessages(null);
            handler.post(startRunnable);
        }
    }

    /**
     * Takes the animatable as a parameter because updateAnimatable nulls the field right after
     * posting. stopRunnable would then read null and stop nothing.
     */
    private void postStop(final Animatable animatable) {
        if (handler != null && null != animatable) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != animatable) {
                        animatable.stop();
                    }
                }
            });
        }
    }

    private void postStop() {
        if (handler != null && null != animatable) {
            handler.removeCallbacksAndMessages(null);
            handler.post(stopRunnable);
        }
    }

    @Override
    public Drawable ʻ_2() {
        // Returns whatever drawable the view shows now, not necessarily one set through this
        // target.
        return ʻ_4.getDrawable();
    }

    @Override
    public void ʻ(Drawable placeHolder) {
        super.ʻ(placeHolder);
        // Stops the current animation before the view is cleared and given the placeholder.
        postStop();
        setResource(null);
        ʿ(placeHolder);
    }

    @Override
    public void ʻ(Drawable resource, f<? super Drawable> transition) {
        // When the call returns true, the view is not set here; only the animatable is tracked so
        // start and stop still reach it.
        if (transition == null || !transition.ʻ(resource, this)) {
            setResource(resource);
        } else {
            updateAnimatable(resource);
        }
    }

    @Override
    public void ʼ(Drawable errorDrawable) {
        super.ʼ(errorDrawable);
        // A null resource is not Animatable, so this also posts a stop for the old animatable and
        // clears the field.
        setResource(null);
        ʿ(errorDrawable);
    }

    @Override
    public void ʽ(Drawable placeholder) {
        super.ʽ(placeholder);
        setResource(null);
        ʿ(placeholder);
    }

    /**
     * Sets the {@link Drawable} on the view using
     * {@link ImageView#setImageDrawable(Drawable)}.
     * <p>
     * Override this to customize how the {@link Drawable} is set on the view.
     * </p>
     *
     * @param resource The {@link Drawable} to display in the view, or {@code null} to clear the view.
     *                 .
     */
    protected void setDrawable(Drawable resource) {
        ʻ_4.setImageDrawable(resource);
    }

    @Override
    public void ʿ() {
        // Animations are started and stopped here only when startWhenReady is set.
        if (startWhenReady) {
            postStart();
        }
    }

    @Override
    public void ʿ(Drawable placeholder) {
        ʻ_4.setImageDrawable(placeholder);
    }

    @Override
    public void ˆ() {
        if (startWhenReady) {
            postStop();
        }
    }

    /**
     * Sets the given {@link android.graphics.drawable.Drawable} on the view using
     * {@link #setDrawable(Drawable)} and then updates the animatable to ensure
     * animated Drawables work.
     *
     * @param resource The {@link android.graphics.drawable.Drawable} to display in the view, or {@code null} to clear the
     *                 view.
     * @see #setDrawable(Drawable)
     */
    private void setResource(Drawable resource) {
        setDrawable(resource);
        updateAnimatable(resource);
    }

    /**
     * Starts or stops the animation and updates the animatable.
     */
    private void updateAnimatable(Drawable drawable) {
        if (drawable instanceof Animatable) {
            // The drawable itself becomes the animatable; it is started only if startWhenReady is
            // set.
            animatable = (Animatable) drawable;
            if (startWhenReady) {
                postStart();
            }
        } else {
            // Stops the previous animatable, captured before the field is cleared below.
            postStop(animatable);
            animatable = null;
        }
    }

}
