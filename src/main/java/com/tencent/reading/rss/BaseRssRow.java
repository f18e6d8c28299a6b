/*
 * Base for the rows of the subscription-add list. inflate records the Context and hands off to
 * createView, which subclasses override along with getViewType. The class also fades a row's view
 * out and back in with alpha animations. FadeEndListener links the two fades: when the first
 * animation ends it calls onShow or onHide, fades the view in again, and on completion clears
 * either HeadsUpDispatcher.headsUpFlag or RssMediaRow.globalSubscribeFlag. Those static flags are
 * shared by all rows, and each path that stops early because the Activity is finishing still
 * clears the matching flag.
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

public class BaseRssRow {
    /**
     * Animation lengths in milliseconds, as passed to setDuration; SHOW_DURATION times the fade-in
     * that FadeEndListener starts.
     */
    protected static int HIDE_DURATION = 200;
    protected static int SHOW_DURATION = 300;
    protected Context context;

    protected View createView(LayoutInflater layoutInflater, View view, int i) {
        return null;
    }

    public int getViewType() {
        return 0;
    }

    protected void onHide(View view) {
    }

    protected void onShow(View view) {
    }

    /**
     * The Context must be stored before createView runs, because subclasses and fadeIn/fadeOut
     * read this.context.
     */
    public View inflate(Context context2, LayoutInflater layoutInflater, View view, int i) {
        this.context = context2;
        return createView(layoutInflater, view, i);
    }

    /**
     * clearFlag picks which static flag the chain clears at its end: true clears
     * HeadsUpDispatcher.headsUpFlag, false clears RssMediaRow.globalSubscribeFlag.
     */
    class FadeEndListener extends AnimationListenerAdapter {
        public boolean clearFlag;
        private boolean show;
        private View view;

        public FadeEndListener(View view, boolean show, boolean clearFlag) {
            this.view = view;
            this.show = show;
            this.clearFlag = clearFlag;
        }

        @Override // com.tencent.reading.anim.AnimationListenerAdapter, android.view.animation.Animation.AnimationListener
        public void onAnimationEnd(Animation animation) {
            boolean z = this.show;
            if (z) {
                BaseRssRow.this.onShow(this.view);
            } else if (!z) {
                BaseRssRow.this.onHide(this.view);
            }
            Context context2 = BaseRssRow.this.context;
            // With a finishing Activity no fade-in starts, so the heads-up flag is cleared here;
            // in the other case fadeIn itself clears the subscribe flag.
            if (this.clearFlag && (context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
                HeadsUpDispatcher.headsUpFlag = false;
                return;
            }
            BaseRssRow.this.fadeIn(this.view, new AnimationListenerAdapter() {
                @Override // com.tencent.reading.anim.AnimationListenerAdapter, android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    if (FadeEndListener.this.clearFlag) {
                        HeadsUpDispatcher.headsUpFlag = false;
                    } else {
                        RssMediaRow.globalSubscribeFlag = false;
                    }
                }
            }, BaseRssRow.SHOW_DURATION);
        }
    }

    protected void fadeIn(View view, Animation.AnimationListener animationListener, int i) {
        Context context2 = this.context;
        // A finishing Activity skips the animation, so no listener will fire; the subscribe flag
        // is cleared here instead so that it is not left set.
        if ((context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
            RssMediaRow.globalSubscribeFlag = false;
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration((long) i);
        animationSet.setFillEnabled(true);
        // Fill-after keeps the view at full alpha once the animation ends.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        if (animationListener != null) {
            animationSet.setAnimationListener(animationListener);
        }
        view.startAnimation(animationSet);
    }

    protected void fadeOut(View view, Animation.AnimationListener animationListener, int i) {
        Context context2 = this.context;
        if ((context2 instanceof Activity) && ((Activity) context2).isFinishing()) {
            // Follows the listener's own choice: a FadeEndListener with clearFlag set clears the
            // heads-up flag, and any other listener or null clears the subscribe flag.
            if (animationListener instanceof FadeEndListener && ((FadeEndListener) animationListener).clearFlag) {
                HeadsUpDispatcher.headsUpFlag = false;
            } else {
                RssMediaRow.globalSubscribeFlag = false;
            }
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration((long) i);
        // Fill-after keeps the view at alpha 0 after the fade until a later animation, such as the
        // listener's fade-in, replaces it.
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        if (animationListener != null) {
            animationSet.setAnimationListener(animationListener);
        }
        view.startAnimation(animationSet);
    }
}
