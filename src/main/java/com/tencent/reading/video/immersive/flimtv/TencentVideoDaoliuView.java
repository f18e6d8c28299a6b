/*
 * Slide-in banner for an item's TvDaoliuInfo. A tap opens it in the com.tencent.qqlive app when
 * installed, or routes to an H5 URL otherwise. The banner rests at translationX hiddenOffset and
 * show moves it to 0. An animated entrance reports an exposure, then schedules an automatic hide
 * after the configured seconds. A tap reports the click, removes the view, marks the item seen and
 * cancels the pending auto-hide.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TvDaoliuInfo;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizservice.router.Router;

public class TencentVideoDaoliuView extends LinearLayout {

    /**
     * Distance the view is shifted right when hidden; a static final read once from application
     * resources when the class loads.
     */
    private static final int hiddenOffset = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp133);

    private View rootView;
    private AsyncImageView logoView;
    private TextView descText;

    public boolean shown;

    /**
     * Guards that stop a second animateIn or animateOut from starting while one of the same kind
     * runs; set in onAnimationStart, cleared on end or cancel.
     */
    private boolean isShowAnimating = false;
    private boolean isHideAnimating = false;

    private Item item;

    private TvDaoliuInfo daoliuInfo;

    public TencentVideoDaoliuView(Context context) {
        this(context, null);
    }

    public TencentVideoDaoliuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TencentVideoDaoliuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        bindClick();
    }

    private void initView() {
        setTranslationX(hiddenOffset);
        rootView = inflate(getContext(), MainBaseResources.Layout2.view_tencent_video_daoliu, this);
        logoView = (AsyncImageView) rootView.findViewById(MainBaseResources.Id2.logo_aiv);
        descText = (TextView) rootView.findViewById(MainBaseResources.Id2.text_tv);
        shown = false;
    }

    private void bindClick() {
        rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (daoliuInfo != null) {
                    // The app scheme is used only when the package is installed and the scheme is
                    // non-empty; otherwise the H5 scheme is tried, and when both are empty nothing
                    // opens.
                    if (MobileUtil.isPackageInstalled("com.tencent.qqlive") && !TextUtils.isEmpty(daoliuInfo.openTvScheme)) {
                        Uri data = Uri.parse(daoliuInfo.openTvScheme);
                        Intent it = new Intent(Intent.ACTION_VIEW, data);
                        getContext().startActivity(it);
                    } else if (!TextUtils.isEmpty(daoliuInfo.openH5Scheme)) {
                        Router.routeUrl(getContext(), daoliuInfo.openH5Scheme)
                                .start();
                    }
                }
                // 上报
                reportClick();
                // 消失
                dismiss();
                // These steps run even when daoliuInfo is null; the pending message 0 is removed
                // afterwards so a scheduled auto-hide cannot later animate the dismissed view.
                FilmTvSeenTracker.getInstance().markSeen(item);
                // 手动隐藏，取消自动隐藏
                hideHandler.removeMessages(0);
            }
        });
    }

    public void setData(Item item) {
        this.item = item;
        // Without an item or its TvDaoliuInfo the view is set GONE; an empty desc leaves the
        // previous text in place.
        if (item != null && item.tvDaoliuInfo != null) {
            this.daoliuInfo = item.tvDaoliuInfo;
            if (!TextUtils.isEmpty(daoliuInfo.desc)) {
                descText.setText(daoliuInfo.desc);
            }
            logoView.setUrl(ImageRequestBuilder.of(daoliuInfo.iconUrl, null, null, MainBaseResources.DrawableRes.icon_tv_daoliu)
                    .build());
        } else {
            setVisibility(View.GONE);
        }
    }

    public Item getData() {
        return item;
    }

    public void show(boolean animate) {
        // Made visible first so the slide or jump to 0 is on screen; the item is marked seen on
        // every show call, animated or not.
        setVisibility(View.VISIBLE);
        FilmTvSeenTracker.getInstance().markSeen(item);
        if (animate) {
            animateIn();
        } else {
            // The non-animated path jumps straight to 0 without reporting exposure or scheduling
            // an auto-hide.
            setTranslationX(0);
        }
    }

    public void hide(boolean animate) {
        if (animate) {
            animateOut();
        } else {
            setTranslationX(hiddenOffset);
        }

    }

    /**
     * True only when visible and away from the hidden offset, so a view part-way through a slide
     * counts as displaying.
     */
    public boolean isDisplaying() {
        return getVisibility() == VISIBLE && isMoved();
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    private void animateIn() {
        float start = getTranslationX();
        // Skips when already at 0 or while an entrance runs, so exposure is reported once per
        // actual slide-in, e.g. from hiddenOffset to 0 over 300 ms with alpha going from 0 to 1.
        if (start != 0 && !isShowAnimating) {
            reportExposure();
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("translationX", start, 0f),
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isShowAnimating = false;
                    scheduleAutoHide();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShowAnimating = false;
                    scheduleAutoHide();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isShowAnimating = true;
                }
            });
            animator.start();
        }
    }

    private void animateOut() {
        float start = getTranslationX();
        float end = hiddenOffset;
        // No exit runs if the view already sits at hiddenOffset or one is in progress; it starts
        // from the current position, so it also works from mid-entrance.
        if (start != end && !isHideAnimating) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("translationX", start, end),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isHideAnimating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isHideAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isHideAnimating = true;
                }
            });
            animator.start();
        }

    }

    private boolean isMoved() {
        // Translation is truncated to int before comparing: with hiddenOffset 400, a translation
        // of 400.7 becomes 400 and counts as not moved, while 399.6 becomes 399 and counts as
        // moved.
        return (int) getTranslationX() != hiddenOffset;
    }

    /**
     * Each message hides with animation and then clears any other queued messages, so several
     * scheduled hides collapse into one.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hide(true);
            hideHandler.removeMessages(0);
        }
    };

    private void scheduleAutoHide() {
        int showTime = VideoConfigHolder.getVideoConfigFromService().getVideoPageTipsConfig().showTime;
        // The delay is the configured showTime in seconds turned into milliseconds, e.g. showTime
        // 3 gives 3000 ms; every entrance that ends or is cancelled queues another message.
        hideHandler.sendEmptyMessageDelayed(0, showTime * 1000);
    }

    private void reportExposure() {
        AreaElementReport.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.specialLinkInfo("tencent_video", ""))
                .sendDefault();
    }

    private void reportClick() {
        ElementActionReport.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.specialLinkInfo("tencent_video", ""))
                .setActionInfo(ElementParamFactory.create100202())
                .sendDefault();
    }
}
