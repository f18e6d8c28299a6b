/*
 * Shows an image tip in a popup dropped below a tab view and plays a timed sequence: the image
 * scales in and bounces, then slides up, while delayed tasks pulse the anchor at 760 ms and
 * dismiss the popup at 840 ms. The tip animation is built once and rebuilt only when the inverted
 * flag differs from the previous call.
 */
package com.tencent.reading.subscription.widget;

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

import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.componment.ImageRequestBuilder;

/**
 * tab上方的新内容提示动效
 */

public class NewContentTipPopup extends PopupWindow {

    private final View tipView;
    private final AsyncImageBroderView tipImageView;
    /**
     * Extra popup height below the square tip: the bottom-padding dimension minus ds20.
     */
    private final int tipOffset;
    private final Context context;
    private Animation currentAnimation;

    private boolean lastInvertFlag;

    public NewContentTipPopup(Context context) {
        super();
        this.context = context;
        tipView = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.view_tab_new_content_tip, null);
        tipImageView = (AsyncImageBroderView) tipView.findViewById(MainBaseResources.Ids.tip_img_view);
        int tipWidth = context.getResources().getDimensionPixelSize(MainBaseResources.Dimens.tab_anim_tip_view_width);
        tipOffset = context.getResources().getDimensionPixelSize(MainBaseResources.Dimens.tab_anim_tip_view_padding_bottom) -
                context.getResources().getDimensionPixelSize(MainBaseResources.Dimens.ds20);
        setContentView(tipView);
        setWidth(tipWidth);
        setHeight(tipWidth + tipOffset);
    }

    public void showTip(final View anchor, String imgUrl, boolean inverted) {
        // currentAnimation is null on the first call, so the set is always built then.
        if (currentAnimation == null || lastInvertFlag != inverted) {
            currentAnimation = createTipAnimation(inverted);
            lastInvertFlag = inverted;
        }
        // 相对按钮水平居中
        float popupViewWidth = context.getResources().getDimension(MainBaseResources.Dimens.tab_anim_tip_view_width);
        context.getResources().getInteger(MainBaseResources.Integers.tab_anim_tip_exit_start_offset);
        context.getResources().getInteger(MainBaseResources.Integers.tab_anim_tip_exit_duration);
        // Both delays count from this call, not from when the popup appears; the dismiss comes 200
        // ms after the exit slide's 640 ms start offset.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 840);
        //在小红点 出现后 播放吸附动画
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                playPulseAnimation(anchor);
            }
        }, 760);
        tipImageView.setUrl(ImageRequestBuilder.create(imgUrl, null, null, -1).build());
        // The x offset centres the popup on the anchor's padded content area, whose centre is
        // (width + paddingLeft - paddingRight) / 2, minus half the popup width. For example, with
        // a 200 px anchor, left padding 20, right padding 0 and a 120 px popup, (200 - 120 + 20) /
        // 2 = 50 px.
        showAsDropDown(anchor, (int) ((anchor.getWidth() - popupViewWidth + (anchor.getPaddingLeft() - anchor.getPaddingRight())) / 2), 0);
        tipImageView.startAnimation(currentAnimation);

    }

    /**
     * Does nothing for a null or non-visible anchor. Otherwise it scales the anchor from 1 to 1.2
     * about its centre over 200 ms, and because fill-after is not set it returns to normal size at
     * the end.
     */
    private void playPulseAnimation(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ScaleAnimation animationSet = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(200);
            view.startAnimation(animationSet);
        }
    }

    /**
     * Puts three timed steps in one set: a scale from 0 to 0.9 over 0–160 ms, a scale from 0.9 to
     * 0.78 over 160–280 ms, then from 640 ms a slide up by the parent's full height over the
     * exit-duration resource. Fill-after on each step and on the set keeps the final transform.
     */
    private Animation createTipAnimation(boolean inverted) {
        Animation animation;
        AnimationSet animationSet = new AnimationSet(true);
        context.getResources().getInteger(MainBaseResources.Integers.tab_anim_tip_enter_duration);
        context.getResources().getInteger(MainBaseResources.Integers.tab_anim_tip_exit_start_offset);
        int duration = context.getResources().getInteger(MainBaseResources.Integers.tab_anim_tip_exit_duration);

        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        //进入扩大
        animation = new ScaleAnimation(0f, 0.9f,
                0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(160);
        animation.setInterpolator(decelerateInterpolator);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        //延时播放反弹动画
        animation = new ScaleAnimation(0.9f, 0.78f,
                0.9f, 0.78f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(160);
        animation.setDuration(120);
        animation.setInterpolator(decelerateInterpolator);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        //延迟后再向上平移 消失
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_PARENT, -1.0f);
        animation.setStartOffset(640);
        animation.setDuration(duration);
        animation.setInterpolator(decelerateInterpolator);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        animationSet.setFillAfter(true);
        return animationSet;
    }


}
