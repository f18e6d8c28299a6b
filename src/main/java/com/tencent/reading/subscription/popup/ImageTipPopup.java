/*
 * Popup that shows an image below an anchor view, plays a grow-then-slide-up animation on the
 * image, pulses the anchor and then closes itself. showTip builds or reuses the animation and
 * schedules the pulse and the dismiss on the main-thread handler. It then loads the image, shows
 * the popup horizontally centred under the anchor and starts the animation. Width comes from one
 * dimension resource, and height adds an arrow offset to that width.
 */
package com.tencent.reading.subscription.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.componment.ImageRequest;

public class ImageTipPopup extends PopupWindow {
    private Animation animation;
    private boolean animationFlag;
    /**
     * Difference of two dimension resources; it is added to the popup height in the constructor.
     */
    private final int arrowOffset;
    private final Context context;
    private final View contentView;
    private final AsyncImageBroderView imageView;

    public ImageTipPopup(Context context) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(2131559417, null);
        this.imageView = (AsyncImageBroderView) this.contentView.findViewById(2131364757);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131167089);
        this.arrowOffset = context.getResources().getDimensionPixelSize(2131167088) - context.getResources().getDimensionPixelSize(2131165987);
        setContentView(this.contentView);
        setWidth(dimensionPixelSize);
        setHeight(this.arrowOffset + dimensionPixelSize);
    }

    /**
     * Three steps share one set. First the image scales from 0 to 0.9 over 160 ms, then from 0.9
     * to 0.78 over the next 120 ms. From 640 ms it slides up by the full parent height, for a
     * duration read from an integer resource. Fill-after on each step and on the set keeps the
     * last frame in place until the popup closes.
     */
    private Animation createAnimation(boolean z) {
        AnimationSet animationSet = new AnimationSet(true);
        this.context.getResources().getInteger(2131427350);
        this.context.getResources().getInteger(2131427352);
        int integer2 = this.context.getResources().getInteger(2131427351);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 0.9f, 0.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(160L);
        scaleAnimation.setInterpolator(decelerateInterpolator);
        scaleAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.9f, 0.78f, 0.9f, 0.78f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setStartOffset(160L);
        scaleAnimation2.setDuration(120L);
        scaleAnimation2.setInterpolator(decelerateInterpolator);
        scaleAnimation2.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, -1.0f);
        translateAnimation.setStartOffset(640L);
        translateAnimation.setDuration(integer2 * 1L);
        translateAnimation.setInterpolator(decelerateInterpolator);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * Null or non-visible views are skipped. The view scales to 1.2 around its centre over 200 ms
     * and, with no fill-after, returns to normal size afterwards.
     */
    public void pulseView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200L);
        view.startAnimation(scaleAnimation);
    }

    public void showTip(final View view, String str, boolean z) {
        // The animation is rebuilt only when none exists yet or the flag changes, so repeated tips
        // reuse one instance.
        if (this.animation == null || this.animationFlag != z) {
            this.animation = createAnimation(z);
            this.animationFlag = z;
        }
        float dimension = this.context.getResources().getDimension(2131167089);
        this.context.getResources().getInteger(2131427352);
        this.context.getResources().getInteger(2131427351);
        // Dismiss the popup once its animation is over and pulse the anchor just before that
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageTipPopup.this.dismiss();
            }
        }, 840L);
        // The pulse runs at 760 ms, 80 ms before the dismiss at 840 ms.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageTipPopup.this.pulseView(view);
            }
        }, 760L);
        this.imageView.setUrl(ImageRequest.of(str, null, null, -1).build());
        // The x offset centres the popup as (anchorWidth - popupWidth + paddingLeft -
        // paddingRight) / 2; for example, a 200 px anchor, a 120 px popup and no padding give 40
        // px.
        showAsDropDown(view, (int) (((view.getWidth() - dimension) + (view.getPaddingLeft() - view.getPaddingRight())) / 2.0d), 0);
        // Only the image view is animated; the popup window itself appears and closes without
        // animation.
        this.imageView.startAnimation(this.animation);
    }
}
