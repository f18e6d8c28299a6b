/*
 * A frame view used as a pull-to-refresh header, holding a Lottie pull animation and a text tips
 * view that both come from one inflated layout. Callers switch the animation with setRefreshing,
 * or hide it and show a text tip with setRedTips, and the animation is cancelled when the view
 * leaves the window.
 */
package com.tencent.reading.viola.component.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.viola.component.lottie.VPullHeadLottieView;

public class KbRefreshView extends FrameLayout {

    private VPullHeadLottieView mPullHeaderLottie;
    private RssGirlView mRedTips;

    private static final String TAG = "KbRefreshView";


    public KbRefreshView(Context context) {
        this(context, null);
    }

    public KbRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KbRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children straight into this frame, so
     * findViewById can find them. The Lottie view then gets wrap-content width, the height it
     * reports from getHeightNeeded, and centred gravity.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(MainBaseResources.Layout2.layout_viola_kb_refresh, KbRefreshView.this, true);
        mRedTips = (RssGirlView) findViewById(MainBaseResources.Id2.red_tips);

        mPullHeaderLottie = (VPullHeadLottieView) findViewById(MainBaseResources.Id2.refresh_lottie);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mPullHeaderLottie.getHeightNeeded());
        lp.gravity = Gravity.CENTER;
        mPullHeaderLottie.initView(lp, null);
    }

    public VPullHeadLottieView getRefreshLottieView() {
        return mPullHeaderLottie;
    }

    public RssGirlView getRedTipsView() {
        return mRedTips;
    }

    /**
     * Does nothing for null or empty text. Otherwise it resets and hides the pull animation so
     * only the tip shows. It then applies the optional top margin and fade-out duration, shows the
     * tip and schedules its hide. A null margin or duration leaves the tips view's current value
     * in place.
     */
    public void setRedTips(String text, Integer fadeOutDuration, Integer paramTopMargin) {
        if (TextUtils.isEmpty(text)) return;
        mPullHeaderLottie.reset();
        mPullHeaderLottie.setVisibility(GONE);
        if (paramTopMargin != null) {
            FrameLayout.LayoutParams lp = (LayoutParams) mRedTips.getLayoutParams();
            lp.topMargin = paramTopMargin;
            mRedTips.setLayoutParams(lp);
        }
        if (fadeOutDuration != null) {
            mRedTips.setFadeOutDuration(fadeOutDuration);
        }
        mRedTips.show(text, null, true);
        mRedTips.scheduleHide();
    }
    public void setRedTips(String text) {
        setRedTips(text, null, null);

    }

    /**
     * Only true makes the animation visible, and false is passed on without hiding it. A header
     * hidden by setRedTips stays hidden until the next refresh starts.
     */
    public void setRefreshing(boolean isRefresh) {
        if (isRefresh) {
            mPullHeaderLottie.setVisibility(VISIBLE);
        }
        mPullHeaderLottie.setRefreshing(isRefresh);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancels any running Lottie animation before the base detach, so it does not keep running
        // after the view leaves the window.
        if (mPullHeaderLottie != null && mPullHeaderLottie.getLottieView() != null) {
            mPullHeaderLottie.getLottieView().cancelAnimation();
        }

        super.onDetachedFromWindow();
    }
}
