/*
 * A fixed-height bar that reports network trouble, coloured from PullRefreshManager's tip colours
 * or a default pair. Making it visible while no custom tip is being set triggers refresh. refresh
 * reapplies colours, checks on a pool thread whether the offline cache file exists, and sets the
 * text back on the main thread. It also wires the bar to open network settings and the close icon
 * to hide it. showTip sets its own text and listener instead; tipShown is true only during its own
 * setVisibility call, so refresh is skipped there. The showCacheHint attribute decides whether an
 * existing cache changes the message.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.net.NetworkProxyUtil;
import com.tencent.thinker.bizmodule.base.R;

import java.io.File;

public class NetTipsBar extends ConstraintLayout {

    protected ActivityStack networkHelper;
    /**
     * Written by refresh's background task and read by updateTipText on the main thread.
     */
    public boolean cacheExists;
    private Context context;
    private boolean showCacheHint;
    private boolean tipShown;
    private TextView titleView;
    private IconFont iconView;
    private IconFont closeIcon;

    public NetTipsBar(Context context) {
        this(context, null);
    }

    public NetTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray desc = context.obtainStyledAttributes(attrs, R.styleable.NetTipsBar);
        // Reads the first attribute of the NetTipsBar styleable, defaulting to no cache hint; the
        // TypedArray is recycled right after.
        showCacheHint = desc.getBoolean(0, false);
        desc.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.net_tips_bar, this, true);
        titleView = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        closeIcon = findViewById(R.id.close_icon);
        // Enlarges the close icon's touch area by 20 dp so the small icon is easier to hit.
        DeviceUtils.expandTouchArea(closeIcon, DeviceUtils.dipToPx(20));

        networkHelper = ActivityStack.getInstance();
        applyTheme();
    }

    private void applyTheme() {
        int bgColor;
        int textColor;
        String bgColorStr = PullRefreshManager.getInstance().getTipsBgColor();
        String textColorStr = PullRefreshManager.getInstance().getTipsTextColor();

        // Both custom colours must be present; if either is empty the default pair is used so text
        // and background always match. Malformed strings make Color.parseColor throw
        // IllegalArgumentException.
        if (TextUtils.isEmpty(textColorStr) || TextUtils.isEmpty(bgColorStr)) {
            bgColor = Color.parseColor("#F9E3E0");
            textColor = Color.parseColor("#EA593E");
        } else {
            bgColor = Color.parseColor(bgColorStr);
            textColor = Color.parseColor(textColorStr);
        }
        setBackgroundColor(bgColor);
        titleView.setTextColor(textColor);
        iconView.setIconColor(textColor);
        closeIcon.setIconColor(textColor);
        invalidate();
    }

    private void clearShown() {
        tipShown = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to the D42 dimension exactly, whatever the parent asks for.
        int height = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D42);
        int newMeasureHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // 宽度跟随父布局宽度
        super.onMeasure(widthMeasureSpec, newMeasureHeightSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        // A plain show refreshes text and listeners, but not while showTip is showing its own
        // message.
        if (visibility == View.VISIBLE && !tipShown) {
            refresh();
        }
        super.setVisibility(visibility);
    }

    public void refresh() {
        applyTheme();
        // The file check runs off the main thread; the text update is posted back because views
        // may only be changed on the main thread.
        ThreadPoolHelper.execute(new NamedTask("NetTipsBar_refreshUI") {
                                     @Override
                                     public void run() {
                                         cacheExists = new File(AppPaths.olLsFile).exists();
                                         MainThreadHandler.getInstance().post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 updateTipText();
                                             }
                                         });
                                     }
                                 }, 3
        );

        // Replaces any click listener that an earlier showTip installed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworkSettings();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps do not hide the bar, but every tap is still reported.
                if (!DeviceUtils.isRapidClick()) {
                    setVisibility(GONE);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    public void attach(Context context) {
    }

    public void showTip(String tip, boolean showIcon, OnClickListener listener) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        // Set before setVisibility so the refresh inside it does not overwrite this tip's text and
        // listeners.
        tipShown = true;
        setVisibility(View.VISIBLE);
        titleView.setText(tip);
        iconView.setVisibility(showIcon ? VISIBLE : INVISIBLE);
        // A null listener keeps whatever click listener the bar already had.
        if (listener != null) {
            setOnClickListener(listener);
        }
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils.isRapidClick()) {
                    setVisibility(GONE);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Reset so that later visibility changes refresh the bar again.
        clearShown();
    }

    public void openNetworkSettings() {
        // Under a WAP proxy the APN settings open, otherwise the wireless settings; both paths
        // report the bar click afterwards.
        if (NetworkProxyUtil.isWapProxy(context)) {
            BossReporter.trackEvent(context, "boss_apn_change_click");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APN_SETTINGS);
            context.startActivity(intent);
        } else {
            Intent wifiSettingsIntent = new Intent();
            wifiSettingsIntent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(wifiSettingsIntent);
        }
        BossReporter.trackEvent(context, "boss_net_bar_click");
    }

    public void updateTipText() {
        iconView.setVisibility(VISIBLE);
        // The cache message wins only when the cache file exists and the hint is enabled;
        // otherwise the WAP proxy state picks between the current-network and no-signal messages.
        titleView.setText((cacheExists && showCacheHint) ?
                context.getResources().getString(R.string.net_no_signal_have_cache) :
                (NetworkProxyUtil.isWapProxy(context) ?
                        context.getResources().getString(R.string.net_current) :
                        context.getResources().getString(R.string.net_no_signal))
        );
    }

}
