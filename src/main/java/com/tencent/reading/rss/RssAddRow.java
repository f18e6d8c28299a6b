/*
 * Base row for a list of subscribable sources: inflateRow stores the context and hands off to
 * getView, which subclasses override, since the base returns null with row type 0. Subclasses
 * animate rows through fadeIn and fadeOut, often with a FadeAnimationListener that runs onRowShown
 * or onRowHidden when a fade ends, then fades the view back in and resets a static
 * subscribedFlagDefault on RssAddSourceItem or RssAddMediaItem.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.tencent.reading.anim.AnimationListenerAdapter;

/**
 * @des 用于填充"新闻源"的ListView的类，具体相关的行继承自它。
 *
 */
public class RssAddRow {

    /**
     * Non-final statics, so a change here affects every row and subclass at once.
     */
    protected static int FADE_IN_DURATION = 300;
    protected static int FADE_OUT_DURATION = 200;

    /**
     * Set on each inflateRow call; while it is still null, the fades skip the finishing check and
     * always animate.
     */
    protected Context context = null;

    public View inflateRow(Context context, LayoutInflater inflater,View recycleView,int position){
        this.context = context;
        return getView(inflater,recycleView,position);
    }

    /** 行的类型 */
    public int getRowType() {
        return 0;
    }



    /** 创建ListItem */
    protected View getView(LayoutInflater inflater, View recycleView, int position ) {
        return null;
    }

    protected void onRowShown(View view){

    }

    protected void onRowHidden(View view){

    }

    /**
     * 淡入动画
     *
     * @param view
     * @param animationListener
     * @param duration
     */
    protected void fadeIn(View view, Animation.AnimationListener animationListener, int duration) {

        // A finishing Activity gets no animation and the listener is never attached, so its
        // onAnimationEnd never runs; only the media flag is reset.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                RssAddMediaItem.subscribedFlagDefault = false;
                return;
            }
        }

        AnimationSet fadeInAnimation = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(duration);
        // Fill after keeps the final alpha of 1.0 once the set ends instead of snapping back.
        fadeInAnimation.setFillEnabled(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.addAnimation(fadeIn);
        if (animationListener != null) {
            fadeInAnimation.setAnimationListener(animationListener);

        }
        view.startAnimation(fadeInAnimation);
    }

    protected void fadeOut(View view, Animation.AnimationListener animationListener, int duration) {

        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                RssAddMediaItem.subscribedFlagDefault = false;
                return;
            }
        }

        AnimationSet fadeInAnimation = new AnimationSet(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(duration);
        // With fill after the view stays drawn at alpha 0, but a view animation does not change
        // its layout or touch area.
        fadeInAnimation.setFillEnabled(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.addAnimation(fadeOut);
        if (animationListener != null) {
            fadeInAnimation.setAnimationListener(animationListener);

        }
        view.startAnimation(fadeInAnimation);
    }


    /**
     * 切换动画时使用的监听器
     */
    class FadeAnimationListener extends AnimationListenerAdapter {

        /** 执行动画的视图 */
        private View view;
        private boolean fadeIn;
        private boolean isMedia;

        public FadeAnimationListener(View view, boolean fadeIn, boolean isMedia) {
            this.view = view;
            this.fadeIn = fadeIn;
            this.isMedia = isMedia;
        }

        /**
         * Runs the hook for the finished direction, then always fades the view back in over
         * FADE_IN_DURATION, so a fade-out still ends visible.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (fadeIn) {
                onRowShown(view);
            } else {
                onRowHidden(view);
            }
            fadeIn(view, new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Resets the other class's flag: the source flag for media rows, the media
                    // flag otherwise.
                    if (isMedia) {
                        RssAddSourceItem.subscribedFlagDefault = false;
                    } else {
                        RssAddMediaItem.subscribedFlagDefault = false;
                    }
                }
            }, FADE_IN_DURATION);
        }
    }
}
