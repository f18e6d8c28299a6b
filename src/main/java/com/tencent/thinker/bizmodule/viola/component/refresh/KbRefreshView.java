/*
 * Builds a refresh header that stacks a red-tips view and a Lottie pull-header animation from one
 * inflated layout, and switches between the two. Both children are looked up once in the
 * constructor chain, and every later method assumes both references are set. Showing red tips
 * resets and hides the animation. setRefreshing(true) makes the animation visible again before
 * passing the state on. A running animation is cancelled when the view leaves the window.
 */
package com.tencent.thinker.bizmodule.viola.component.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.thinker.bizmodule.viola.component.lottie.VPullHeadLottieView;

/**
 * KbRefreshView 整体的刷新view
 * 包括了一个红字提示的RssGirlView和一个PullHeader的动画
 */
public class KbRefreshView extends FrameLayout {
    private RssGirlView mRedTips;
    private VPullHeadLottieView mPullHeaderLottie;

    public KbRefreshView(Context context) {
        this(context, null);
    }

    public KbRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KbRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true for attachToRoot adds the layout's children straight into this FrameLayout,
        // which is why findViewById on this view finds them next.
        LayoutInflater.from(context).inflate(R.layout.assets_v_pull_refresh_kb_lottie, this, true);
        mRedTips = (RssGirlView) findViewById(R.id.vp_red_tips);
        mPullHeaderLottie = (VPullHeadLottieView) findViewById(R.id.vp_pull_head_lottie);

        // The header is sized to its own getHeightNeeded() height and centered, and these params
        // go to its initView together with a null second argument.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mPullHeaderLottie.getHeightNeeded());
        layoutParams.gravity = Gravity.CENTER;
        mPullHeaderLottie.initView(layoutParams, null);
    }

    public RssGirlView getRedTipsView() {
        return mRedTips;
    }

    public VPullHeadLottieView getRefreshLottieView() {
        return mPullHeaderLottie;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both the header and its Lottie view are null-checked before the animation is cancelled,
        // and the cancel runs before the framework's own detach handling.
        if (mPullHeaderLottie != null && mPullHeaderLottie.getLottieView() != null) {
            mPullHeaderLottie.getLottieView().cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 红字提示。
     * 需要设置停留时间或上边距时请使用: {@link #setRedTips(String, Integer, Integer)}
     */
    public void setRedTips(String redTipsText) {
        setRedTips(redTipsText, null, null);
    }

    /**
     * RssGirlView 设置红字提示
     *
     * @param redTipsText        文案
     * @param redTipsFadeOutTime 淡出时间
     * @param topMargin          红字距离topbar的距离
     */
    public void setRedTips(String redTipsText, Integer redTipsFadeOutTime, Integer topMargin) {
        // Null or empty text returns before anything changes, so the animation keeps its current
        // visibility.
        if (TextUtils.isEmpty(redTipsText)) {
            return;
        }
        mPullHeaderLottie.reset();
        mPullHeaderLottie.setVisibility(GONE);

        // A null margin or fade time keeps the view's current value; a topMargin of 40 overwrites
        // only the top margin in the existing FrameLayout params.
        if (topMargin != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRedTips.getLayoutParams();
            layoutParams.topMargin = topMargin;
            mRedTips.setLayoutParams(layoutParams);
        }
        if (redTipsFadeOutTime != null) {
            mRedTips.setFadeOutDuration(redTipsFadeOutTime);
        }

        mRedTips.show(redTipsText, null, true);
        mRedTips.scheduleHide();
    }

    public void setRefreshing(boolean isRefreshing) {
        // Only true changes visibility; false is still passed on but leaves a header hidden by
        // setRedTips hidden.
        if (isRefreshing) {
            mPullHeaderLottie.setVisibility(VISIBLE);
        }
        mPullHeaderLottie.setRefreshing(isRefreshing);
    }
}
