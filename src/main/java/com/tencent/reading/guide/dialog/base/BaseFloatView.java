/*
 * Base for floating overlay views that sit inside a FrameLayout. After a constructor builds the
 * view, setup stores the lifecycle watcher, factory, frequency controller and visibility listener,
 * creates the presenter and only then calls initView, so subclasses build their content with those
 * fields already set. show and hide switch visibility and play whichever animations setAnimations
 * supplied. hideRunnable lets subclasses post a delayed hide.
 */
package com.tencent.reading.guide.dialog.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 浮层View的基类
 */
public abstract class BaseFloatView<T> extends FrameLayout implements FloatContract.ResultListener<T> {
    protected FrequencyController frequencyController;
    public int priority;
    protected FragmentLifecycleWatcher data;
    protected FloatViewFactory factory;
    private Animation showAnimation;
    private Animation hideAnimation;
    protected FloatContract.FloatPresenter presenter;
    public FloatVisibilityListener listener;

    protected abstract void initView();

    /**
     * A single runnable instance that subclasses can post with a delay to close the view through
     * the ordinary hide path.
     */
    protected Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseFloatView(Context context) {
        super(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FloatViewFactory getFactory() {
        return factory;
    }

    public FrequencyController getFrequencyController() {
        return frequencyController;
    }

    public void setAnimations(Animation showAnimation, Animation hideAnimation) {
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    public void setup(FragmentLifecycleWatcher data,
                      FloatViewFactory factory,
                      FrequencyController frequencyController,
                      FloatVisibilityListener listener) {
        this.data = data;
        this.factory = factory;
        this.frequencyController = frequencyController;
        // The presenter is created before initView runs, so a view may use it while building its
        // content; a subclass may return null here.
        this.presenter = createPresenter();
        this.listener = listener;
        initView();
    }

    protected void show() {
        // Either animation may be null, in which case the visibility changes at once with no
        // animation played.
        if (showAnimation != null) {
            startAnimation(showAnimation);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (hideAnimation != null) {
            startAnimation(hideAnimation);
        }
        setVisibility(GONE);
    }

    public void onShow() {
    }

    /**
     * 返回键关闭浮层
     */
    public void onBackPressed() {
        hide();
    }

    /**
     * Stops whichever stored animations exist; unset ones are skipped.
     */
    public void cancelAnimations() {
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
    }

    public interface FloatVisibilityListener {
        void onVisibilityChanged(boolean shown);
    }
}
