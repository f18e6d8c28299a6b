/*
 * Shows an ad from the ad SDK as a row in a channel list. bindItem builds an ad callback from the
 * adapter's pull-refresh list and has AdViewFactory create an ad view for the item's sdkInfo. It
 * then swaps that view's content into the container found in bindViews and forwards row clicks to
 * the ad. onLayoutChanged later resizes the content to ChannelDimens. bindViews must run before
 * bindItem or onLayoutChanged touch the container, and adView and adContentView hold the last
 * bound ad, which the click handler and the resize step share.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.shareprefrence.BootPrefs;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.vas.adsdk.callback.SuperAdCallback;
import com.tencent.vas.adsdk.factory.AdViewFactory;
import com.tencent.vas.adsdk.widget.AdItemView;

/**
 * 广告卡片
 */
public class AdCardBinder extends AdListItemBinder {


    /**
     * Ad created by the latest bind; null when the item has no extraInfo or the factory returns
     * none. The row click handler reads this field at click time, so a click reaches whichever ad
     * is bound then.
     */
    public AdItemView adView;
    /**
     * Content view now placed in container, kept so the next bind can remove it before adding a
     * new one.
     */
    private View adContentView;
    private ViewGroup container;

    private SuperAdCallback adLoadParams;

    @Override
    public int getLayoutResId() {
        return 2131559021;
    }

    @Override
    protected void initViews() {
        viewType = 145;
    }


    public AdCardBinder(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        PullRefreshListView pullRefreshListView = AdSdkHelper.getPullRefreshListView(getAdapter());
        // Callback built on every bind from this item and channel, with the adapter's list passed
        // for both list parameters; the factory call below receives it.
        adLoadParams = AdSdkHelper.createAdCallback(
                context,
                item,
                getChannelServerId(),
                pullRefreshListView,
                pullRefreshListView,
                true);

        // 非首位时减去置顶文章数
        int orderV1;
        // Example: at position 5 with 2 pinned articles orderV1 is 3 and the factory gets 4;
        // position 0 stays 0 and gets 1. The subtraction is not clamped at zero.
        if (position != 0) {
            orderV1 = position - BootPrefs.getStickArticleNums();
        } else {
            orderV1 = position;
        }

        adView = item.extraInfo != null
                ? AdViewFactory.INSTANCE.createSdkAdView(context, item.extraInfo.sdkInfo, orderV1 + 1, adLoadParams)
                : null;

        if (adView != null) {
            // A recycled row still holds the previous ad's content; removing it first keeps a
            // single ad view in the container.
            if (adContentView != null)
                container.removeView(adContentView);

            adContentView = adView.getView();
            if (adContentView != null) {

                ViewParent parent = adContentView.getParent();

                // A View can have only one parent, and addView throws if the child already has
                // one, so content still attached elsewhere is detached first.
                if (parent != container && parent != null) {
                    ((ViewGroup) parent).removeView(adContentView);
                }

                container.addView(adContentView,
                        new FrameLayout.LayoutParams(ChannelDimens.contentWidth, ChannelDimens.contentHeight));
            }

            // The whole row is made clickable only when the ad content is clickable; a row click
            // is replayed on the ad view with performClick and then reported to EventCollector.
            if (adContentView != null && adContentView.isClickable()) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adView != null) {
                            adView.getView().performClick();
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                // Clears any listener left on this recycled row by an earlier bind.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        }

        if (item.extraInfo != null && adView != null) {
            // Unlike the creation call, this uses the raw position plus one, e.g. 6 at position 5
            // whatever the number of pinned articles.
            AdViewFactory.INSTANCE.bindSdkInfo(adView, item.extraInfo.sdkInfo, position + 1);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        container = (ViewGroup) convertView.findViewById(2131364318);
    }


    @Override
    protected void onLayoutChanged(Item data) {
        super.onLayoutChanged(data);
        if (adContentView != null) {
            // Existing layout params are resized in place; setLayoutParams is still called because
            // changing the fields alone does not request a new layout.
            ViewGroup.LayoutParams lp = adContentView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ChannelDimens.contentWidth, ChannelDimens.contentHeight);
            } else {
                lp.width = ChannelDimens.contentWidth;
                lp.height = ChannelDimens.contentHeight;
            }
            adContentView.setLayoutParams(lp);
        }
    }
}
