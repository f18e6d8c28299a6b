/*
 * Banner that offers to switch a channel to a detected city. showLocationTips() accepts a
 * ChannelCity only if it has both a channel and a city and the banner is not already visible. It
 * then stores the ChannelCity in locationInfo, records the show time, fills in the city text and
 * grows the height from 0 to the height measured in init(). Confirm switches the channel through
 * ChannelsDatasManager, posts an IndexEvent when the switch returned a valid index, and reports
 * acceptance. Cancel reports refusal and logs today's show count. Both paths end in
 * dismissTips(true), which shrinks the height to 0 and then sets the view GONE.
 */
package com.tencent.reading.rss.channels.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.house.model.City;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.formatter.RegionContentFormatter;
import com.tencent.reading.rss.event.IndexEvent;
import com.tencent.reading.rss.location.ActionTimeRecorder;
import com.tencent.reading.rss.location.ChannelLocationState;
import com.tencent.reading.rss.location.ReplaceAlertReporter;
import com.tencent.reading.rss.location.TimeType;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 频道定位切换的提示View
 */
public class LbsSwitchTipsView extends FrameLayout {
    private TextView cityText;
    private TextView confirmText;
    private IconFont cancelIcon;
    private int measuredHeight;
    public ChannelLocationState.ChannelCity locationInfo;

    public LbsSwitchTipsView(Context context) {
        super(context);
        init();
    }

    public LbsSwitchTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LbsSwitchTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * One listener serves the confirm text and the cancel icon. Both branches read locationInfo,
     * so showLocationTips() must have set it first.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id  == R.id.e15) {
                applyLocation(locationInfo);
                dismissTips(true);
            } else if (id == 2131362295) {
                disableLocationSwitch();
                // Counts the times recorded by recordTime() in showLocationTips() within the day;
                // the count is used only in this debug log.
                int dayTimes = ActionTimeRecorder.getInstance().countWithin(TimeType.DAY);
                LogUploader.logDebug("LocationMap", "change " + locationInfo.city.getCityname() + "canceled--->dayTimes: " + dayTimes);
                dismissTips(true);
            }
            EventCollector.getInstance().onViewClicked(view);
        }
    };

    /**
     * 创建伸展收缩动画
     */
    private ValueAnimator createHeightAnimator(boolean isShow) {
        // Animates between 0 and the height measured once in init(). For example, a measuredHeight
        // of 120 gives 0→120 over 400 ms when showing and 120→0 when dismissing. Each frame writes
        // into getLayoutParams(), so the view must already have layout params.
        ValueAnimator heightAnim;
        if (isShow) {
            heightAnim = ValueAnimator.ofInt(0, measuredHeight);
        } else {
            heightAnim = ValueAnimator.ofInt(measuredHeight, 0);
        }
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                getLayoutParams().height = val;
                requestLayout();
            }
        });
        heightAnim.setDuration(400);
        // The animator is already running when it is returned, so listeners the caller adds
        // afterwards attach to a started animation.
        heightAnim.start();
        return heightAnim;
    }

    private void init() {
        // Inflates the layout into this FrameLayout itself.
        inflate(getContext(), R.layout.mm, this);
        cityText = (TextView) findViewById(R.id.e14);
        confirmText = (TextView) findViewById(R.id.e15);
        cancelIcon = (IconFont) findViewById(2131362295);
        confirmText.setOnClickListener(clickListener);
        cancelIcon.setOnClickListener(clickListener);
        // Enlarges the cancel icon's touch area by a dimension resource.
        TouchDelegateHelper.expandTouchAreaByDimen(cancelIcon, R.dimen.ml);
        // Measuring with 0,0 (UNSPECIFIED) gives the content's natural height. It is taken once
        // here, so later text changes do not change the animation target.
        measure(0, 0);
        measuredHeight = getMeasuredHeight();
    }

    private boolean canShow(ChannelLocationState.ChannelCity channelCity) {
        // A null ChannelCity, channel or city all refuse to show the banner.
        if (channelCity == null) {
            return false;
        } else if (channelCity.channel == null || channelCity.city == null) {
            return false;
        }
        // A banner that is already visible is not replaced, so only one prompt appears at a time.
        return getVisibility() != VISIBLE;
    }

    public void disableLocationSwitch() {
        // false records a declined switch; applyLocation passes true.
        ReplaceAlertReporter.reportReplaceAlertClick(getContext(), false);
    }

    public void applyLocation(ChannelLocationState.ChannelCity channelCity) {
        City city = channelCity.city;
        Channel channel = channelCity.channel;
        // A negative index means there is no tab to jump to, so no IndexEvent is posted for it.
        int cityIndex = ChannelsDatasManager.getInstance().switchToCityChannel(channel, city);
        LogUploader.logDebug("LocationMap", "changed " + city.getCityname() + " execute. order=" + cityIndex);
        if (cityIndex >= 0) {
            // Posts the new tab index, with RegionContentFormatter.class, on the shared EventBus.
            EventBus.getInstance().post(new IndexEvent(RegionContentFormatter.class, cityIndex));
        }

        ReplaceAlertReporter.reportReplaceAlertClick(getContext(), true);
    }

    public void dismissTips(boolean isShowAnim) {
        // Without animation the view turns GONE at once, and its layout height is left unchanged.
        if (isShowAnim) {
            ValueAnimator anim = createHeightAnimator(false);
            // Cancel and end both set GONE, so the banner is hidden even when the animation is
            // interrupted.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    LbsSwitchTipsView.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LbsSwitchTipsView.this.setVisibility(View.GONE);
                }
            });
        } else {
            LbsSwitchTipsView.this.setVisibility(View.GONE);
        }
    }

    public boolean showLocationTips(ChannelLocationState.ChannelCity channelCity) {
        if (!canShow(channelCity)) {
            return false;
        }
        locationInfo = channelCity;
        // Made visible before the animation starts so the growth from 0 can be seen; being visible
        // also makes canShow refuse a second tip.
        setVisibility(View.VISIBLE);
        // Each shown tip is recorded here and feeds the daily count logged on cancel.
        ActionTimeRecorder.getInstance().recordTime();
        City city = channelCity.city;
        cityText.setText(getResources().getString(R.string.ze, city.getCityname()));
        createHeightAnimator(true);
        return true;
    }
}
