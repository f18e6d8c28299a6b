/*
 * A pull-to-refresh header that plays a Lottie animation: while the user drags, the pull
 * percentage scrubs the pull animation, and during a refresh a looping update animation plays.
 * initView must run before any other call, because it inflates the LottieAnimationView that every
 * other method uses. It then loads either the downloaded pull/update compositions from
 * PullRefreshManager or the bundled asset files. useDefaultLottie records which source is active,
 * so setRefreshing knows whether to swap animations by asset path or by stored composition.
 * isInited gates reloadResource, which retries the downloaded animations once the view exists.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.utils.DeviceUtils2;

public class PullHeaderLottie extends AbstractRotationPullHeader {

    /**
     * 公共伸缩头部高度
     */
    private int PULL_HEADER_SIZE_DEFAULT = getContext().getResources().getDimensionPixelOffset(R.dimen.framework_refresh_header_common_height);
    private LottieAnimationView lottieAnimationView;
    /**
     * True means the animations are switched by bundled asset path; false means pullComposition
     * and updateComposition are used instead.
     */
    public boolean useDefaultLottie = true;
    private LottieComposition pullComposition;
    private LottieComposition updateComposition;
    /**
     * Set by both loaders, so reloadResource does nothing until initView has run.
     */
    private boolean isInited = false;
    /**
     * With the default factor this maps x to x squared, so the animation lags the finger early on:
     * a 50% pull shows progress 0.25.
     */
    private AccelerateInterpolator interpolator = new AccelerateInterpolator();

    public PullHeaderLottie(Context context) {
        super(context);
    }

    public PullHeaderLottie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderLottie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Needs both downloaded compositions; if either is null, or any exception is thrown during
     * setup, it logs and falls through to the bundled animations. The scale fits the animation's
     * width to the header height, and the smaller of the two is kept so both animations fit. For
     * example, with height 180, pull width 360 and update width 300, the scales are 0.5 and 0.6,
     * and 0.5 is used.
     */
    private void tryToUseDynamicLottie() {
        LottieComposition pullAnimationJson = PullRefreshManager.getInstance().getPullAnimation();
        LottieComposition updateAnimationJson = PullRefreshManager.getInstance().getUpdateAnimation();
        if (pullAnimationJson != null && updateAnimationJson != null) {
            try {
                int heightNeeded = getHeightNeeded();

                int pullW = pullAnimationJson.getBounds().width();
                int updateW = updateAnimationJson.getBounds().width();

                float pullScale = (heightNeeded * 1f / pullW * 1f);
                float updateScale = (heightNeeded * 1f / updateW * 1f) ;
                lottieAnimationView.setScale(Math.min(pullScale, updateScale));

                // Reuses the existing params so a reload only changes the height; the cast relies
                // on initView having set RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieAnimationView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightNeeded);
                } else {
                    layoutParams.height = heightNeeded;
                }
                lottieAnimationView.setLayoutParams(layoutParams);
                pullComposition = pullAnimationJson;
                updateComposition = updateAnimationJson;
                lottieAnimationView.setComposition(pullComposition);
                useDefaultLottie = false;
                isInited = true;
                // Returning here skips the fallback below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                LogUploader.logDebug("PullHeaderLottie", "initView JSONException" + e.getMessage());

            }
        }
        useDefaultLottie();
    }

    private void useDefaultLottie() {
        int heightNeeded = getHeightNeeded();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieAnimationView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightNeeded);
        } else {
            layoutParams.height = heightNeeded;
        }
        lottieAnimationView.setLayoutParams(layoutParams);
        // The bundled animations are scaled against a 122dp reference height; a header 61dp tall
        // gives a scale of 0.5.
        float scale = (heightNeeded * 1f / DeviceUtils2.dipToPx(122) * 1f);
        lottieAnimationView.setScale(scale);
        // 依次加载两段默认动画，最终显示下拉动画
        lottieAnimationView.setAnimation("lottie/header_updating.json");
        lottieAnimationView.setAnimation("lottie/header_pull.json");
        useDefaultLottie = true;
        isInited = true;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onCirculationEnd() {

    }

    protected int getHeightNeeded() {
        return PullRefreshManager.getInstance().hasAllTexts() ? PULL_HEADER_SIZE_DEFAULT : PullHeadView.defaultRefreshHeight;
    }

    public LottieAnimationView getLottieView() {
        return lottieAnimationView;
    }

    @Override
    public int getStartAnimationHeight() {
        // The start height is the channel pull-head top margin plus the base class's extraHeight.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.frag_channel_pull_head_margin_top) + extraHeight;
    }

    @Override
    public void initView(ViewGroup.LayoutParams layoutParams, CustomAttr.CustomAttrHandler customAttrHandler) {
        super.initView(layoutParams, customAttrHandler);
        lottieAnimationView = (LottieAnimationView) LayoutInflater.from(this.getContext()).inflate(R.layout.pull_to_refresh_header_lottie, this, false);
        // Starts as wrap-content; whichever loader runs next overwrites the height with
        // getHeightNeeded().
        RelativeLayout.LayoutParams lottieParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lottieAnimationView.setLayoutParams(lottieParam);
        //如果没下载成功，先用默认的 动画
        if (PullRefreshManager.getInstance().hasLottieAnimation()) {
            tryToUseDynamicLottie();
        } else {
            useDefaultLottie();
        }
        // Added only after a loader has run, so the view is attached with its final size and
        // scale.
        this.addView(lottieAnimationView);
    }

    public boolean isAnimating() {
        if (lottieAnimationView != null) {
            return lottieAnimationView.isAnimating();
        }
        return false;
    }

    @Override
    public void reloadResource() {
        // tryToUseDynamicLottie falls back to the bundled animations itself, so a reload never
        // leaves the view without an animation.
        if (isInited) {
            tryToUseDynamicLottie();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Cancelling before rewinding leaves the header on the first frame of whichever animation
        // is loaded.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setProgress(0);
    }

    public void resumeAnimation() {
        if (lottieAnimationView != null) {
            lottieAnimationView.resumeAnimation();
        }
    }

    @Override
    public void setPercentage(float percent) {
        // Ignored while refreshing, so dragging cannot interrupt the looping update animation.
        // Otherwise any running playback is cancelled and the view is scrubbed to the interpolated
        // position.
        if (!this.isRefreshing) {
            float progress = interpolator.getInterpolation(percent);
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(progress);
        }
    }

    @Override
    public void setRefreshing(boolean isFlag) {

        try {
            // Only a change of state swaps animations; a repeated call with the same flag does
            // nothing here. This check compares against the old isRefreshing, so it must run
            // before super.setRefreshing updates it.
            if (this.isRefreshing != isFlag) {
                if (useDefaultLottie) {
                    if (!isFlag) {
                        lottieAnimationView.loop(false);
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setAnimation("lottie/header_pull.json");
                    } else {
                        lottieAnimationView.setAnimation("lottie/header_updating.json");
                        lottieAnimationView.loop(true);
                        lottieAnimationView.playAnimation();
                    }
                } else {
                    if (!isFlag) {
                        lottieAnimationView.loop(false);
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setComposition(pullComposition);
                    } else {
                        lottieAnimationView.setComposition(updateComposition);
                        lottieAnimationView.loop(true);
                        lottieAnimationView.playAnimation();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.setRefreshing(isFlag);
    }

    @Override
    public void startShowRefreshState() {
        super.startShowRefreshState();
    }
}
