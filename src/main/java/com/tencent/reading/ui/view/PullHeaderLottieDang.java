/*
 * Pull-to-refresh header that shows a Lottie animation, scrubbed by pull distance while the user
 * drags and replaced by a looping updating animation while refreshing. initView must run before
 * the other callbacks, because it creates the animation view they all use. Progress 0 is the reset
 * state and 1 the fully pulled or finished state.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.lib.skin.core.view.SkinStyle;
import com.tencent.reading.R;
import com.tencent.reading.utils.ScreenUtils;

public class PullHeaderLottieDang extends AbstractRotationPullHeader {

    private LottieAnimationView lottieView;
    private String updatingAnimation = "lottie/header_updating.json";
    private String pullAnimation = "lottie/pull_header_dang2.json";
    private String imageAssetsFolder = "images/pull_header/";

    public PullHeaderLottieDang(Context context) {
        super(context);
    }

    public PullHeaderLottieDang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderLottieDang(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView(ViewGroup.LayoutParams params, SkinStyle forWeatherHeader) {
        super.initView(params, forWeatherHeader);

        //下拉动画
        lottieView = new LottieAnimationView(getContext());
        int widthAndHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.pull_head_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthAndHeight, widthAndHeight);

        // Scale is the header size divided by 150dp in pixels; a 75dp header gives 0.5 at any
        // density.
        lottieView.setScale(1f * widthAndHeight / ScreenUtils.dp2px(150) * 1f);
        lottieView.setLayoutParams(layoutParams);
        lottieView.setImageAssetsFolder(imageAssetsFolder);
        // The Strong cache strategy keeps the parsed composition cached, so switching back to this
        // file in setRefreshing reuses it.
        lottieView.setAnimation(pullAnimation, LottieAnimationView.CacheStrategy.Strong);
        addView(lottieView);
    }


    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        lottieView.setProgress(1f);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void reset() {
        super.reset();
        lottieView.setProgress(0.0f);
    }

    @Override
    public void setPercentage(float percentage) {
        // Lottie progress runs from 0 to 1, so the percentage maps directly: 0.5 shows the pull
        // animation's midpoint.
        lottieView.setProgress(percentage);
    }

    @Override
    public void onRefreshComplete() {
        lottieView.setProgress(1f);
    }

    @Override
    public void setRefreshing(boolean doScroll) {
        // refreshing still holds the old state here because super.setRefreshing updates it only
        // afterwards, so the animation files are swapped only on a real change.
        if (refreshing != doScroll) {
            if (doScroll) {
                lottieView.setAnimation(updatingAnimation, LottieAnimationView.CacheStrategy.Strong);
                lottieView.loop(true);
                lottieView.playAnimation();
            } else {
                lottieView.cancelAnimation();
                lottieView.loop(false);
                // Restores the image folder and pull animation so later setPercentage calls scrub
                // the pull animation again.
                lottieView.setImageAssetsFolder(imageAssetsFolder);
                lottieView.setAnimation(pullAnimation, LottieAnimationView.CacheStrategy.Strong);
            }
        }
        super.setRefreshing(doScroll);
    }


    @Override
    public int getStartAnimationHeight() {
        // Height is the refresh-text dimension plus the parent's extraHeight.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.view_layout_list_head_refresh_text_size)
                + extraHeight;
    }
}
