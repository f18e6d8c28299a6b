/*
 * Lays out an ad bar with a tag, the advertiser name, two button views (AdButtonView and
 * AdNewButtonView) and a frame for one external view. Data binding, the click-position callback,
 * download state and the download callback are passed to both buttons. Layout config reaches only
 * buttonView. Clicks on the tag, the name or the bar map to click positions. A global
 * ClickPermission may limit reporting to the button container.
 */
package com.tencent.cmsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdDownloadCallbacks;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.ad.AdConfigManager;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.callback.ClickPosCallback;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.util.config.ClickPermission;
import com.tencent.cmsdk.util.ViewPaddingUtil;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class FunctionAdBar extends BaseView<AdInfo> implements View.OnClickListener {
    private TextView tagView;
    private TextView nameView;
    private AdButtonView buttonView;
    private AdNewButtonView newButtonView;
    private FrameLayout container;
    private LinearLayout btnContainer;

    public FunctionAdBar(Context context) {
        super(context);
    }

    public FunctionAdBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public int getLayoutResId()
    {
        return R.layout.layout_function_bar;
    }

    @Override public void initViews(Context context)
    {
        tagView = (TextView)findViewById(R.id.tv_tag);
        nameView = (TextView)findViewById(R.id.tv_name);
        buttonView = (AdButtonView)findViewById(R.id.view_btn);
        newButtonView = (AdNewButtonView)findViewById(R.id.view_new_btn);
        container = (FrameLayout)findViewById(R.id.container);
        btnContainer = findViewById(R.id.btn_container);
    }


    @Override
    public void bindListeners() {
        tagView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        btnContainer.setOnClickListener(this);
        // The bar itself listens too, so a tap on empty space is reported as BlankArea.
        setOnClickListener(this);
    }

    /**
     * Replaces whatever the frame held with view at wrap_content size and sets horizontal padding
     * from R.dimen.dimen_16.
     */
    public void attachView(View view) {
        // Detaches this view from its old parent, leaving the other children in place.
        if(view.getParent() instanceof ViewGroup) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

        // Keeps at most one attached view in the frame.
        container.removeAllViews();
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(view, l);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_16);
        container.setPadding(padding, 0 , padding, 0);
    }

    @Override public void bindData(AdInfo data) {
        tagView.setText(data.adTag);
        nameView.setText(data.advertiserName);
        buttonView.bindData(data);
        // Both buttons are bound; each one decides for itself whether to show.
        newButtonView.bindData(data);;
    }

    public void setAdTagColor(int color) {
        tagView.setTextColor(color);
    }

    public void setAdTagText(String text) {
        tagView.setText(text);
    }

    public void setAdTagSize(float size) {
        tagView.setTextSize(size);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't parse.
     */
    public void setAdNameColor(String text) {
        nameView.setTextColor(Color.parseColor(text));
    }

    public void setAdNameSize(float size) {
        nameView.setTextSize(size);
    }

    public void setAdNameText(String text) {
        nameView.setText(text);
    }

    public void setTextSize(float size) {
        tagView.setTextSize(size);
        nameView.setTextSize(size);
    }

    public void setAdBtnStyle(int direction) {
        RelativeLayout.LayoutParams params;
        // 1 places the button container right of the name; any other value places it left of the
        // frame. The opposite rule is removed so the two never apply together.
        if (direction == 1) {
            // Assumes btnContainer sits in a RelativeLayout; other parent params would fail this
            // cast.
            params = (RelativeLayout.LayoutParams) btnContainer.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_name);
            params.removeRule(RelativeLayout.LEFT_OF);
        } else {
            params = (RelativeLayout.LayoutParams) btnContainer.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.container);
            params.removeRule(RelativeLayout.RIGHT_OF);
        }
        btnContainer.setLayoutParams(params);
    }

    public void setMargin(int left, int top, int right, int bottom)
    {
        ViewPaddingUtil.setMargins(this, left, top, right, bottom);
    }

    @Override
    public void applyLayoutConfig(AdError2 config) {
        if (config == null) return;
        // newButtonView is neither checked nor given this config here.
        if (buttonView == null || nameView == null || tagView == null) return;
        if (config.adTagColor != 0 && (layoutConfig == null || layoutConfig.adTagColor != config.adTagColor)) {
            setAdTagColor(config.adTagColor);
        }
        if (config.adNameColor != 0 && (layoutConfig == null || layoutConfig.adNameColor != config.adNameColor)) {
            nameView.setTextColor(config.adNameColor);
        }
        // Like the colours, a zero margin counts as unset and an unchanged one is skipped.
        if (config.adTagMarginLeft != 0 && (layoutConfig == null || layoutConfig.adTagMarginLeft != config.adTagMarginLeft)) {
            ViewPaddingUtil.setMargins(tagView, config.adTagMarginLeft, 0 , 0  , 0);
        }
        if (config.containerMarginRight != 0 && (layoutConfig == null || layoutConfig.containerMarginRight != config.containerMarginRight)) {
            ViewPaddingUtil.setMargins(container, 0 , 0 , config.containerMarginRight , 0);
        }
        if (hasPaddingChanged(config)) {
            ViewPaddingUtil.setMargins(this, config.barMarginLeft, config.barMarginTop, config.barMarginRight, config.barMarginBottom);
        }
        if (hasButtonMarginChanged(config)) {
            ViewPaddingUtil.setMargins(buttonView, config.buttonMarginLeft , 0 , config.buttonMarginRight , 0);
        }
        // Applied on every call, changed or not; an adBtnStyle of 0 takes the left-of-frame
        // branch.
        setAdBtnStyle(config.adBtnStyle);
        buttonView.applyLayoutConfig(config);
        // Saved last so the change checks above compare against the previous config.
        layoutConfig = config;
    }

    private boolean hasButtonMarginChanged(AdError2 config) {
        // Both zero means unset, so existing button margins stay.
        if (config.buttonMarginLeft == 0 && config.buttonMarginRight == 0) {
            return  false;
        }
        if (layoutConfig == null) return true;
        return layoutConfig.buttonMarginLeft != config.buttonMarginLeft || layoutConfig.buttonMarginRight != config.buttonMarginRight;
    }

    private boolean hasPaddingChanged(AdError2 config) {
        // All four zero means unset; otherwise any side that differs from the previous config
        // re-applies all four.
        if (config.barMarginLeft == 0 && config.barMarginTop == 0 && config.barMarginRight == 0 && config.barMarginBottom == 0) {
            return  false;
        }
        if (layoutConfig == null) return true;
        return layoutConfig.barMarginLeft != config.barMarginLeft || layoutConfig.barMarginTop != config.barMarginTop || layoutConfig.barMarginRight != config.barMarginRight || layoutConfig.barMarginBottom != config.barMarginBottom;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(!shouldSkipClick(id)) {
            // Example: tv_tag gives AdLogo and tv_name gives AdvertisersName; btn_container and
            // the bar itself fall through to BlankArea.
            clickPosCallback.onClickPos(id == R.id.tv_tag ? AdClickPos.AdLogo : id == R.id.tv_name ? AdClickPos.AdvertisersName : AdClickPos.BlankArea);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override public void setClickPosCallback(ClickPosCallback callback) {
        // Stored on the bar, then passed to both buttons so their clicks reach the same callback.
        super.setClickPosCallback(callback);

        if(buttonView != null) {
            buttonView.setClickPosCallback(callback);
        }
        if (newButtonView != null) {
            newButtonView.setClickPosCallback(callback);
        }
    }

    @Override public void onDownloadStateChanged(AdState state) {
        super.onDownloadStateChanged(state);
        if (buttonView != null) {
            buttonView.onDownloadStateChanged(state);
        }
        if (newButtonView != null) {
            newButtonView.onDownloadStateChanged(state);
        }
    }

    @Override public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback2 callback) {
        // Unlike setClickPosCallback, this does not call super and only passes the callback to the
        // children.
        if (buttonView != null)
        {
            buttonView.setDownloadCallback(callback);
        }
        if (newButtonView != null) {
            newButtonView.setDownloadCallback(callback);
        }
    }

    /**
     * When buttonClickOnly is true, every id except btn_container is skipped; when it is false,
     * nothing is skipped. Int ids widen to the long parameter.
     */
    private boolean shouldSkipClick(long id) {
        ClickPermission permission = AdConfigManager.getInstance().getClickPermission();
        return id != R.id.btn_container && permission.buttonClickOnly;
    }
}
