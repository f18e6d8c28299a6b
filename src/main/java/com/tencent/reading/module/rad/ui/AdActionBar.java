/*
 * Hosts a single ad button view that the ad SDK factory builds from the item's SDK info string.
 * Each bindAd removes the view added by the previous call. It then asks the factory for a new
 * view, wired to a callback built from the item, page id, scheduler, listener and the
 * scroll-callback flag. The bar is shown only if a view came back and hidden otherwise.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.vas.adsdk.factory.AdViewFactory;
import com.tencent.vas.adsdk.feeds.DownloadOrderCardType;
import com.tencent.vas.adsdk.widget.AdItemView;

/**
 * 右侧广告按钮组
 */
public class AdActionBar extends LinearLayout {

    private View mAdView;
    /**
     * Read only when bindAd builds the callback, so it must be set before bindAd; changing it
     * later does not affect a view already bound.
     */
    private boolean mNeedScrollCallback;

    public AdActionBar(Context context) {
        super(context);
        initView(context);
    }

    public AdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setNeedScrollCallback(boolean needScrollCallback) {
        mNeedScrollCallback = needScrollCallback;
    }

    protected void initView(Context context) {
        setOrientation(HORIZONTAL);
    }

    public void bindAd(Item item, int positionInList, String pageId, final LastEventProvider op,
                       final int btnIdx, VisibilityScheduler scheduler, View listener) {
        // Binds with the default download card type. A subclass that overrides this seven-argument
        // form is not reached by direct calls to the eight-argument form.
        bindAd(item, positionInList, pageId, op, btnIdx, scheduler, listener,
                DownloadOrderCardType.TYPE_DEFAULT);
    }

    public void bindAd(Item item, int positionInList, String pageId, final LastEventProvider op,
                       final int btnIdx, VisibilityScheduler scheduler, View listener,
                       DownloadOrderCardType cardType) {
        final String sdkInfo = RadAdHelper.getSdkInfo(item);
        // Only the view this bar added is removed, so children inflated by a subclass layout stay
        // in place and the new ad view is appended after them.
        if (mAdView != null) {
            removeView(mAdView);
        }
        final AdItemView adItemView = AdViewFactory.INSTANCE.createSdkAdBtn(getContext(), sdkInfo,
                AdSdkHelper.createAdCallback(getContext(), item, pageId, scheduler, listener, mNeedScrollCallback), cardType, 0);
        mAdView = adItemView != null ? adItemView.getView() : null;
        if (mAdView != null) {
            addView(mAdView);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
