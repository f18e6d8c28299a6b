/*
 * Shows an ad's title in a single TextView and applies layout settings to it. Each setting (line
 * spacing, margins, text size, bold, colour) is applied only when it is non-zero or true and
 * differs from the previous config. The last config is kept in layoutConfig for those comparisons.
 */
package com.tencent.cmsdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.DebugLog;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.callback.LayoutConfigurable;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.util.ViewPaddingUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

/**
 * 广告标题文本view
 */
public class AdTitleView extends BaseView<AdInfo> implements View.OnClickListener, LayoutConfigurable {
    private TextView titleView;

    public AdTitleView(Context context) {
        super(context);
    }

    public AdTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_title_view;
    }

    @Override
    public void initViews(Context context) {
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindData(AdInfo data) {
        if (null != titleView) {
            // data must be non-null even when the text view is missing.
            titleView.setText(data.title);
        }
    }

    @Override public void applyLayoutConfig(AdError2 config) {
        setLayoutConfig(config);
    }

    public void setLayoutConfig(AdError2 config) {
        if (config == null) return;
        // 0 means unset, so spacing can't be reset to zero through a config.
        if (config.titleLineSpacing != 0 && (layoutConfig == null || layoutConfig.titleLineSpacing != config.titleLineSpacing)) {
            setTextSpace(config.titleLineSpacing);
        }
        // Margins go on this view, not the inner TextView. Example: a previous config of (8,0,8,0)
        // and a new one of (8,4,8,0) set all four again; an identical config sets nothing.
        if (config.titleMarginTop != 0 || config.titleMarginLeft != 0 || config.titleMarginRight != 0 || config.titleMarginBottom != 0) {
            if (hasMarginChanged(config)) {
                ViewPaddingUtil.setMargins(this, config.titleMarginLeft, config.titleMarginTop, config.titleMarginRight, config.titleMarginBottom);
            }
        }
        if (config.titleTextSize != 0 && (layoutConfig == null || layoutConfig.titleTextSize != config.titleTextSize)) {
            setTextSize(config.titleTextSize);
        }
        // Bold can only be switched on here; a config with titleBold false never restores the
        // normal style.
        if (config.titleBold && (layoutConfig == null || layoutConfig.titleBold != config.titleBold)) {
            setTextBold();
        }
        if (config.titleColor != 0 && (layoutConfig == null || layoutConfig.titleColor != config.titleColor)) {
            setTextColor(config.titleColor);
        }
        // Saved after applying so the next config is diffed against it.
        layoutConfig = config;
    }

    private boolean hasMarginChanged(AdError2 config) {
        // All-zero margins count as unset and leave the current margins in place.
        if (config.titleMarginLeft == 0 && config.titleMarginTop == 0 && config.titleMarginRight == 0 && config.titleMarginBottom == 0) {
            return  false;
        }
        if (layoutConfig == null) return true;
        return layoutConfig.titleMarginLeft != config.titleMarginLeft || layoutConfig.titleMarginTop != config.titleMarginTop || layoutConfig.titleMarginRight != config.titleMarginRight || layoutConfig.titleMarginBottom != config.titleMarginBottom;
    }

    public void setTextSpace(float space) {
        // space is extra pixels added to each line; the multiplier 1.0 keeps the font's own line
        // height.
        titleView.setLineSpacing(space, 1.0f);
    }

    public void setTextSize(float size) {
        // The single-argument TextView.setTextSize treats the value as scaled pixels (sp).
        titleView.setTextSize(size);
    }

    public void setTextBold() {
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // bindListeners registers no listener, so this runs only if it is set elsewhere;
        // getResourceName throws for a view with no resource id.
        DebugLog.debug("BaseView", "click :" + v.getContext().getResources().getResourceName(v.getId()));
        EventCollector.getInstance().onViewClicked(v);
    }
}
