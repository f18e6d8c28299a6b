/*
 * Builds a three-image ad card from a title widget, a three-image strip and a function bar. Layout
 * config, data, click-position callbacks and download state are passed on to these children, and
 * download callbacks go only to the bar. Clicks from the title, the strip, the bar and the root
 * are checked against the global click permission and, when allowed, dispatched with a position.
 * Every click is then passed to the event collector.
 */
package com.tencent.cmsdk.ad.threeimage;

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
import com.tencent.cmsdk.widget.FunctionAdBar;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

/**
 * 三小图广告
 */
public class ThreeImageViewCard extends BaseView<AdInfo> implements View.OnClickListener {
    private AdTitleView titleView;
    private ThreeImageView imageView;
    private FunctionAdBar functionBar;

    public ThreeImageViewCard(Context context) {
        super(context);
    }

    public ThreeImageViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558527;
    }

    @Override
    public void findViews(Context context) {
        titleView = findViewById(R.id.tv_title);
        // The same id is matched in onClick to report Image clicks.
        imageView = findViewById(2131361912);
        functionBar = findViewById(R.id.function_bar);
    }

    @Override
    public void applyLayoutConfig(AdError2 layoutConfig) {
        setRootPadddings(layoutConfig);
        // The title takes setLayoutConfig, while the strip and the bar take applyLayoutConfig.
        titleView.setLayoutConfig(layoutConfig);
        imageView.applyLayoutConfig(layoutConfig);
        functionBar.applyLayoutConfig(layoutConfig);
    }

    @Override
    public void bindListeners() {
        titleView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // Here the function bar itself is a click source, and its clicks are reported as
        // BlankArea.
        functionBar.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * 把fullView交给功能条处理
     */
    public void forwardClick(View fullView) {
        // Requires findViews to have run, since functionBar is used without a null check.
        functionBar.attachView(fullView);
    }

    @Override
    public void bindData(AdInfo model) {
        titleView.bindData(model);
        imageView.bindData(model);
        functionBar.bindData(model);
    }

    @Override
    public void setClickPosCallback(ClickPosCallback clickPosCallback) {
        // Passed both to the base view and to the function bar, so bar clicks report through the
        // same callback.
        super.setClickPosCallback(clickPosCallback);
        functionBar.setClickPosCallback(clickPosCallback);
    }

    @Override
    public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback2 callback) {
        // Only the function bar receives download callbacks; super is not called.
        functionBar.setDownloadCallback(callback);
    }

    @Override
    public void updateState(AdState status) {
        // The base view handles the state before the button display is refreshed.
        super.updateState(status);
        // 更新按钮状态
        functionBar.onDownloadStateChanged(status);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!shouldSkipClick(id)) {
            // Stays BlankArea for the function bar and the root; only the title and strip ids
            // change it.
            AdClickPos clickPos = AdClickPos.BlankArea;
            if (id == R.id.function_bar) {
                // 功能条的点击按空白区域处理
            } else if (id == R.id.tv_title) {
                clickPos = AdClickPos.Title;
            } else if (id == 2131361912) {
                clickPos = AdClickPos.Image;
            }
            dispatchClick(clickPos);
        }
        // This runs whether or not the click was dispatched.
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Returns false to let a click through. Example: with only allowButton true, a function bar
     * click returns false and is dispatched, while title, strip and root clicks hit the global
     * check and are skipped. With every flag false, no click is skipped.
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
