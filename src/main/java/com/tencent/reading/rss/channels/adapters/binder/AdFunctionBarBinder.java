/*
 * Base binder for ad feed rows built on SingleImageBinder2. After the base item binding, it passes
 * the row's function bar the source name, channel server id, ad kind, touch-event source and the
 * adapter's list views. It then registers the row for exposure tracking and records the item's ad
 * id. bindViews finds containerView before delegating, because getTitleView hands that view to the
 * base class. Subclasses swap the layout, view type and function-bar binding.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.commerce.adinfo.AdIdResolver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;

public abstract class AdFunctionBarBinder extends SingleImageBinder2 {
    private ViewGroup containerView;
    /**
     * Ad id of the most recently bound non-null item; a null item leaves the previous value in
     * place.
     */
    private String reportId;

    public AdFunctionBarBinder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView() {
        return this.containerView;
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return this.rapidView;
    }

    @Override
    protected void initViews() {
        this.viewType = 27;
    }

    /**
     * The ad-specific binding runs after the base binding, so the function bar values it sets are
     * the ones that remain.
     */
    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindAdFunctionBar(item, this.convertView, position);
    }

    protected void bindAdFunctionBar(Item item, View v, int position) {
        ChannelListAdapter bindAdapter = getAdapter();
        LastEventProvider touchOperation = null;
        if (bindAdapter.getListView() instanceof LastEventProvider) {
            touchOperation = (LastEventProvider) bindAdapter.getListView();
        }
        Channel channel = bindAdapter.getChannel();
        String info = null;
        if (channel instanceof Channel) {
            info = channel.getServerId();
        }
        int adType = RadAdHelper.getAdKind(item);
        // A non-null functionBar must be a ListAdFunctionBar here, or the cast below fails.
        if (this.functionBar != null) {
            this.functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) this.functionBar).bindItem(item, position, info, touchOperation, adType, AdSdkHelper.getRapidListView(bindAdapter), AdSdkHelper.getPullRefreshListView(bindAdapter));
        }
        if (bindAdapter.timelineExposure != null) {
            bindAdapter.timelineExposure.bindExposure(v, item, position);
        }
        if (item != null) {
            this.reportId = AdIdResolver.INSTANCE.getAdId(item);
        }
    }

    /**
     * Multiplies the image mode by ChannelDimens.titleScale and rounds to the nearest int; for
     * example 101 × 1.5 = 151.5 gives 152.
     */
    @Override
    protected int getTipsStyle() {
        return Math.round(getImageMode() * ChannelDimens.titleScale);
    }

    @Override
    protected void bindViews() {
        // Nothing is looked up or measured when convertView is null.
        if (this.convertView != null) {
            this.containerView = (ViewGroup) this.convertView.findViewById(2131363042);
            super.bindViews();
            // Measure specs of 0 mean UNSPECIFIED to Android, so the row gets measured sizes
            // before it is laid out.
            this.convertView.measure(0, 0);
        }
    }

    @Override
    protected int getTitleMode() {
        return 1;
    }
}
