/*
 * Builds a small-image ad card from an image widget, a title widget and a function bar, using one
 * of four layouts chosen by a numeric type. Layout config, data, click-position callbacks and
 * download state are passed on to the child widgets, while download callbacks go only to the
 * function bar. Clicks from the image, the title or the card root are checked against the global
 * click permission and, when allowed, dispatched with a click position. Every click is also passed
 * to the event collector, whether or not it was dispatched.
 */
package com.tencent.cmsdk.ad.smallimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdDownloadCallbacks;
import com.tencent.cmsdk.ad.AdConfigManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.callback.ClickPosCallback;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.util.click.ClickPermission;
import com.tencent.cmsdk.widget.AdTitleView;
import com.tencent.cmsdk.widget.BigImageView;
import com.tencent.cmsdk.widget.FunctionAdBar;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

/**
 * 小尺寸图广告
 */
public class SmallImageViewCard extends BaseView<AdInfo> implements View.OnClickListener {
    private BigImageView imageView;
    private AdTitleView titleView;
    private FunctionAdBar functionBar;
    /**
     * Default type 3; the layout mapping uses the same layout for any unknown type.
     */
    private int layoutType = 3;

    /**
     * Types 1 to 4 each get their own layout; any other value, such as 0 or 7, falls back to the
     * type 3 layout.
     */
    private static int layoutResIdFor(int layoutType) {
        switch (layoutType) {
            case 1:
                return 2131558531;
            case 2:
                return 2131558532;
            case 3:
                return 2131558533;
            case 4:
                return 2131558534;
        }
        return 2131558533;
    }

    /**
     * Instance fields are assigned only after super returns, so the layout id is computed from the
     * argument and passed to the super constructor directly.
     */
    public SmallImageViewCard(Context context, int layoutType) {
        super(context, layoutResIdFor(layoutType));
        this.layoutType = layoutType;
    }

    public SmallImageViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A card inflated from XML always uses the type 3 layout.
        layoutType = 3;

    }

    @Override
    public int getLayoutResId() {
        return layoutResIdFor(layoutType);
    }

    @Override
    public void findViews(Context context) {
        imageView = findViewById(2131361918);
        titleView = findViewById(R.id.tv_title);
        functionBar = findViewById(R.id.function_bar);
    }

    @Override
    public void applyLayoutConfig(AdError2 layoutConfig) {
        // Root padding first, then each child applies the same config to itself.
        setRootPadddings(layoutConfig);
        titleView.applyConfig(layoutConfig);
        imageView.applyLayoutConfig(layoutConfig);
        functionBar.applyLayoutConfig(layoutConfig);
    }

    @Override
    public void bindListeners() {
        imageView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * 把fullView交给功能条处理
     */
    public void forwardClick(View fullView) {
        // The null check lets this be called before findViews has assigned the bar, in which case
        // the view is ignored.
        if (functionBar != null) {
            functionBar.attachView(fullView);
        }
    }

    @Override
    public void bindData(AdInfo model) {
        imageView.bindData(model);
        titleView.bindData(model);
        functionBar.bindData(model);
    }

    @Override
    public void setClickPosCallback(ClickPosCallback clickPosCallback) {
        // The callback goes both to the base view and to the function bar, so clicks from either
        // one report through it.
        super.setClickPosCallback(clickPosCallback);
        functionBar.setClickPosCallback(clickPosCallback);
    }

    @Override
    public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback2 callback) {
        // Download callbacks go only to the function bar; the base implementation is not called.
        functionBar.setDownloadCallback(callback);
    }

    @Override
    public void updateState(AdState status) {
        // The base view gets the state first, then the function bar updates its download display.
        super.updateState(status);
        functionBar.onDownloadStateChanged(status);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!shouldSkipClick(id)) {
            // Any id other than the title or the image, for example the card root itself, is
            // reported as BlankArea.
            AdClickPos clickPos = AdClickPos.BlankArea;
            if (id == R.id.tv_title) {
                clickPos = AdClickPos.Title;
            } else if (id == 2131361918) {
                clickPos = AdClickPos.Image;
            }
            dispatchClick(clickPos);
        }
        // This runs even for skipped clicks, so the collector sees every click.
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Returns false to let a click through. Example: with allowTitle true and the other flags
     * false, a title click returns false and is dispatched, while a root click reaches the global
     * check and returns true, so it is skipped. With all three flags false, every click is
     * dispatched.
     */
    private boolean shouldSkipClick(long viewId) {
        ClickPermission clickPermission = AdConfigManager.getInstance().getClickPermission();
        // 单独限制标题，图片，按钮可以点击
        if (viewId == R.id.tv_title
                && clickPermission.allowTitle == true) return false;
        if ((viewId == R.id.iv_image || viewId == R.id.bg_button)
                && clickPermission.allowImage == true) return false;
        if (viewId == R.id.function_bar
                && clickPermission.allowButton == true) return false;
        // 全局限制
        if (clickPermission.allowTitle == true
                || clickPermission.allowImage == true
                || clickPermission.allowButton == true) return true;
        return false;
    }
}
