/*
 * Binds a list row that holds an ad view built by the ad SDK inside a fixed container, on top of
 * the big-image ad binding it inherits. Each bind builds a result listener tied to the adapter's
 * pull-refresh list and asks AdViewFactory for an ad widget for the item's sdkInfo and list slot.
 * It then swaps the widget's view into sdk_ui_container and binds the sdkInfo to the widget.
 * onLayoutChanged keeps the ad view sized to the current full-width image dimensions.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.SdkAdHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.shareprefrence.StickArticlePrefs;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.vas.adsdk.factory.AdViewFactory;
import com.tencent.vas.adsdk.listener.ResultListener;
import com.tencent.vas.adsdk.widget.AdWidget;

/**
 * SDK 广告
 */
public class SdkAdBinder extends RssBigImageAdBinder {

    private ResultListener adConfig;
    /**
     * Replaced on every bindItem, and null when the item has no extraInfo.
     */
    private AdWidget mAdWidget; // 核心对象
    /**
     * The view currently added to adContainer, kept so the next bind can remove it before adding a
     * new one.
     */
    private View adViewContent; // 广告view
    private ViewGroup adContainer; // 广告view的容器

    public SdkAdBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        adContainer = convertView.findViewById(R.id.sdk_ui_container);
    }

    @Override
    protected void initViews() {
        viewType = 145;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rss_ad_sdk_ui;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        PullRefreshListView listView = SdkAdHelper.asPullRefreshListView(getAdapter());
        // The same list is passed for both list arguments, and a new listener is created on each
        // bind.
        adConfig = SdkAdHelper.createSdkAdListener(context, item, getChannelServerId(), listView, listView, true);

        // 广告位置不计置顶文章
        int adPosition = (position == 0 ? position : (position - StickArticlePrefs.getStickArticleNums()));
        mAdWidget = item.extraInfo != null
                ? AdViewFactory.INSTANCE.createSdkAdView(context, item.extraInfo.sdkInfo, adPosition + 1, adConfig)
                : null;

        if (mAdWidget != null) {
            if (adViewContent != null) {
                // Removing the previous ad view keeps a recycled row from stacking several ad
                // views in the container.
                adContainer.removeView(adViewContent);
            }
            adViewContent = mAdWidget.getView();
            if (adViewContent != null) {
                ViewParent parent = adViewContent.getParent();
                // A view can have only one parent, so one still attached elsewhere must be
                // detached first or addView throws.
                if (parent != adContainer && parent != null) {
                    ((ViewGroup) parent).removeView(adViewContent);
                }
                adContainer.addView(adViewContent, new FrameLayout.LayoutParams(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight));
            }
            // When the widget is ready, a click on the row resets it; otherwise the row's listener
            // is cleared and it is made non-clickable.
            if (mAdWidget.isReady()) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdWidget != null) {
                            mAdWidget.reset();
                        }
                    }
                });
            } else {
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        }

        // Like createSdkAdView above, this passes adPosition + 1, with sticky articles not
        // counted.
        if (item.extraInfo != null && mAdWidget != null) {
            AdViewFactory.INSTANCE.bindSdkInfo(mAdWidget, item.extraInfo.sdkInfo, adPosition + 1);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);

        // Params are created when the view has none and resized in place otherwise, so the ad
        // follows new fullImageWidth and bigSingleImageHeight values.
        if (adViewContent != null) {
            ViewGroup.LayoutParams params = adViewContent.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight);
            } else {
                params.width = ListDimens.fullImageWidth;
                params.height = ListDimens.bigSingleImageHeight;
            }
            adViewContent.setLayoutParams(params);
        }
    }
}
