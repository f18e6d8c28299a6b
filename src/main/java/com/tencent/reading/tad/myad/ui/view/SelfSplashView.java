/*
 * Displays one splash ad in a full-screen layout and adds its ad mark, a bottom click area and a
 * skip button, while a manager runs the countdown and handles clicks. bindAd stores the ad and
 * manager and picks a renderer by the ad's render type; the renderer receives this view as its
 * host. The helper views are created once and detached before each re-add, so repeated calls do
 * not fail. hideViews hides them, and resetSplashView clears everything and releases the renderer.
 */
package com.tencent.reading.tad.myad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.module.splash.callback.SplashStateCallback;
import com.tencent.reading.tad.myad.AdModel;
import com.tencent.reading.tad.myad.SelfAdMgr;
import com.tencent.reading.tad.myad.SplashAd;
import com.tencent.reading.tad.myad.report.AdReporter;
import com.tencent.reading.tad.myad.ui.render.AdViewContract;
import com.tencent.reading.tad.myad.ui.render.AdViewHost;
import com.tencent.reading.tad.myad.ui.render.FirstAdRenderer;
import com.tencent.reading.tad.myad.ui.render.SecondAdRenderer;
import com.tencent.reading.utils.ScreenUtils;

public class SelfSplashView extends RelativeLayout implements AdViewContract.Listener, AdViewHost {
    private Context context;
    private ViewGroup rootView;
    private RelativeLayout bottomAdLayout;
    /**
     * Chosen in bindAd from the render type; it keeps its previous value when the type is neither
     * 1 nor 2.
     */
    private AdViewContract.Renderer adRenderer;
    private SelfAdMgr selfAdMgr;
    private SplashAd adData;

    //倒计时
    private long splashDuration = 5000;
    private LinearLayout topMarkView;
    private TextView adIconView;
    private TextView dspNameView;
    private LinearLayout skipLayout;
    private TextView skipView;
    private SplashStateCallback splashStateCallback;
    private boolean hasShowSplash = false;

    private View defaultView;


    public SelfSplashView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.self_splash, this, true);
    }

    @Override
    public void setDefaultView(View defaultView) {
        this.defaultView = defaultView;
    }

    @Override
    public boolean hasShowSplash() {
        return hasShowSplash;
    }

    @Override
    public void hideDefaultView() {
        if (defaultView != null) {
            defaultView.setVisibility(GONE);
        }
    }

    /**
     * Needs a bound ad, because the exposure report reads its flash id. The key joins order id and
     * material id with an underscore, so 12 and 34 give "12_34".
     */
    @Override
    public void setHasShowSplash(boolean hasShowSplash) {
        this.hasShowSplash = hasShowSplash;
        if (hasShowSplash) {
            // 当展示广告时，才进行曝光上报
            AdReporter.reportExposure(adData.getAdItem().getFlashId().order_id + "_" + adData.getAdItem().getFlashId().material_id);
        }
    }

    /**
     * The model and manager are cast to the splash types, so other implementations fail with
     * ClassCastException. With null input, debug builds throw and other builds do nothing.
     */
    @Override
    public void bindAd(AdModel adData, AdModel.AdManager adManager, boolean hasDefaultView) {
        if (adData != null && adManager != null) {
            this.adData = (SplashAd) adData;
            this.selfAdMgr = (SelfAdMgr) adManager;
            if (this.adData.getRenderType() == 1) {
                adRenderer = new FirstAdRenderer(this, this.adData);
            } else if (this.adData.getRenderType() == 2) {
                adRenderer = new SecondAdRenderer(this, this.adData);
            }
            // With no renderer at all, a zero-length countdown is requested instead of rendering.
            if (adRenderer != null) {
                adRenderer.render(hasDefaultView);
            } else { // 生成rendering失败
                this.selfAdMgr.startCountdown(0L);
            }
        } else {
            if (ScreenUtils.isDebug()) {
                throw new RuntimeException("这里怎么肯能为空呢?");
            }
        }
    }

    @Override
    public void notifySplashFinished() {
        if (splashStateCallback != null) {
            // Always reports status 1 to the callback.
            splashStateCallback.onSplashFinished(1);
        }
    }

    /**
     * 显示广告标记
     */
    @Override
    public void showTopMark() {
        if (adData == null || adData.getAdItem() == null) {
            return;
        }
        //加载水印
        View topMarkInflate = inflate(context, R.layout.splash_top_mark, this);
        if (topMarkInflate != null) {
            topMarkView = (LinearLayout) topMarkInflate.findViewById(R.id.splash_top_mark_layout);
            if (topMarkView != null) {
                adIconView = (TextView) topMarkView.findViewById(R.id.splash_mark_ad_icon);
                dspNameView = (TextView) topMarkView.findViewById(R.id.splash_mark_dsp_name);
            }
        }
        //显示广告标
        String adIcon = adData.getAdItem().adIcon;
        // The icon and name views become visible only when the ad supplies non-empty text;
        // otherwise they keep the layout's default visibility.
        if (!TextUtils.isEmpty(adIcon) && adIconView != null) {
            adIconView.setText(adIcon);
            adIconView.setVisibility(VISIBLE);
        }
        //显示代理名称
        String dspName = adData.getAdItem().dspName;
        if (!TextUtils.isEmpty(dspName) && dspNameView != null) {
            dspNameView.setText(dspName);
            dspNameView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置开屏状态回调
     */
    @Override
    public void setSplashStateCallback(SplashStateCallback adCallback) {
        this.splashStateCallback = adCallback;
    }

    @Override
    public void showBottomAd() {
        if (adData != null) {
            adData.getBottomAdType();
            String bottomAdUrl = adData.getBottomAdUrl();
            if (!TextUtils.isEmpty(bottomAdUrl)) {
                // Created only once; a transparent, parent-sized area whose clicks go to
                // handleAdClick(false), with rapid repeat clicks dropped by isFastClick.
                if (bottomAdLayout == null) {
                    bottomAdLayout = new RelativeLayout(context);
                    bottomAdLayout.setBackgroundColor(Color.TRANSPARENT);
                    RelativeLayout.LayoutParams bottomAdLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    bottomAdLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Example: a screen height of 1920 px and a ratio of 0.1 give a 192 px bottom
                    // margin.
                    bottomAdLp.bottomMargin = (int) (ScreenUtils.getScreenHeight() * adData.getBottomMarginRatio());
                    bottomAdLayout.setLayoutParams(bottomAdLp);
                    bottomAdLayout.setVisibility(VISIBLE);
                    bottomAdLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (ScreenUtils.isFastClick()) {
                                return;
                            }
                            selfAdMgr.handleAdClick(false);
                        }
                    });
                }
                // Android throws when adding a child that already has a parent, so the area is
                // detached first.
                removeFromParent(bottomAdLayout);
                addView(bottomAdLayout);
            }
        }
    }

    /**
     * Clamps the duration: 0 or less becomes 5000, values under 1500 become 1500, so 800 gives
     * 1500 and 3000 stays 3000.
     */
    @Override
    public void startSplash(long splashDuration) {
        if (adData != null) {
            this.splashDuration = splashDuration;
            if (this.splashDuration <= 0) {
                this.splashDuration = 5000;
            } else if (this.splashDuration < 1500) {
                this.splashDuration = 1500;
            }
            initSkipView();
            // The manager receives the skip layout even when the ad has no skip text; in that case
            // the layout stays hidden.
            selfAdMgr.setSkipView(skipLayout);
            String displaySkipText = adData.getSkipText();
            if (skipLayout != null && skipView != null && !TextUtils.isEmpty(displaySkipText)) {
                skipView.setText(displaySkipText);
                skipLayout.setVisibility(VISIBLE);
                skipLayout.setOnTouchListener(skipTouchListener);
            }
            selfAdMgr.startCountdown(this.splashDuration);
        }
    }

    @Override
    public void hideViews() {
        if (skipLayout != null) {
            skipLayout.setVisibility(GONE);
        }
        if (bottomAdLayout != null) {
            bottomAdLayout.setVisibility(GONE);
        }
        if (topMarkView != null) {
            topMarkView.setVisibility(GONE);
        }
    }

    /**
     * Darkens the skip button on press and restores it on release. It returns false, so the touch
     * still reaches the view's normal handling.
     */
    private OnTouchListener skipTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (skipView != null) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        skipView.setBackgroundColor(0x66222222);
                        skipView.setTextColor(0x66FFFFFF);
                        break;
                    case MotionEvent.ACTION_UP:
                        skipView.setBackgroundColor(0x66333333);
                        skipView.setTextColor(Color.WHITE);
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Builds a 57x27 dp skip label inside a container only once. Each call then detaches the
     * container, hides it and re-adds it at the bottom right, sized 73x45 dp, with the same bottom
     * margin as the bottom click area.
     */
    private void initSkipView() {
        if (adData != null) {
            if (skipLayout == null) {
                skipLayout = new LinearLayout(context);
                skipLayout.setGravity(Gravity.CENTER);
                skipView = new TextView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(57), ScreenUtils.dip2px(27));
                skipView.setGravity(Gravity.CENTER);
                skipView.setTextColor(0xE6FFFFFF);
                skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
                skipView.setBackgroundResource(R.drawable.ad_splash_skip_background);

                skipLayout.setOnTouchListener(skipTouchListener);

                skipLayout.addView(skipView, layoutParams);
            }
            removeFromParent(skipLayout);
            skipLayout.setVisibility(GONE);
            LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(73), ScreenUtils.dip2px(45));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) (ScreenUtils.getScreenHeight() * adData.getBottomMarginRatio());
            addView(skipLayout, layoutParams);
        }
    }


    private void removeFromParent(View view) {
        // Views that are null or have no ViewGroup parent are left as they are.
        if (view != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }


    @Override
    public SelfAdMgr getSelfAdMgr() {
        return this.selfAdMgr;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public View getViewSelf() {
        return this;
    }

    /**
     * Removes every child, including the inflated layout, the mark, the bottom area and the skip
     * button, then releases the renderer through finishRender.
     */
    @Override
    public void resetSplashView(boolean hasDefaultView) {
        removeAllViews();
        finishRender(0);
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdHidden() {

    }

    @Override
    public void finishRender(int result) {
        // Destroys the renderer only when one was created.
        if (adRenderer != null) {
            adRenderer.destroy();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }
}
