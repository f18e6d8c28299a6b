/*
 * Binds a single-image feed ad row. bindViews looks up the title container and measures the row,
 * and bindItem runs the parent binding and then the ad-specific binding only when a row view
 * exists. The ad binding gives the function bar the channel name, item, position, channel id, ad
 * kind and list views, and registers the row for timeline exposure when the adapter has it. The
 * constructor's second argument is used as viewType.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.SingleImageBinder2;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;

public class FeedAdViewBinder extends SingleImageBinder2 {

    private Item item;
    private ViewGroup container;
    private int defaultHeight;

    public FeedAdViewBinder(Context context, int defaultHeight) {
        super(context);
        this.viewType = defaultHeight;
        this.defaultHeight = defaultHeight;
    }

    @Override
    protected View getTitleView() {
        return container;
    }

    private LastEventProvider getPlayer() {
        // Passes the list view on only when it implements LastEventProvider; otherwise the
        // function bar gets null.
        return getAdapter().getListView() instanceof LastEventProvider ? (LastEventProvider) getAdapter().getListView() : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_list_item;
    }


    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected void initViews() {
        // Sets viewType again from the constructor's value when views are initialized.
        viewType = defaultHeight;
    }

    @Override
    public void bindItem(Item newsItem, int pos) {
        // Without a row view nothing is bound, but the item is still recorded below.
        if (convertView != null) {
            super.bindItem(newsItem, pos);
            bindAdViews(newsItem, convertView, pos);
        }
        this.item = newsItem;
    }

    protected void bindAdViews(Item item, View itemView, int pos) {
        int adKind = RadAdHelper.getAdKind(item);

        ChannelListAdapter adapter = getAdapter();
        // The cast assumes any function bar here is a ListAdFunctionBar; a different type throws
        // ClassCastException.
        if (functionBar != null) {
            functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) functionBar).bindItem(item, pos, getChannelServerId(),
                    getPlayer(), adKind, AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        }
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, pos);
        }
    }

    @Override
    protected int getTitleMode() {
        return 1;
    }

    @Override
    protected int getTipsStyle() {
        // Scales the image mode by the title scale and rounds; e.g. mode 2 with scale 1.2 gives
        // round(2.4) = 2.
        return Math.round(getImageMode() * ChannelDimens.titleScale);
    }

    @Override
    protected void bindViews() {
        if (convertView != null) {
            // Looked up before the parent binding so getTitleView returns this row's container
            // from here on.
            container = (ViewGroup) convertView.findViewById(R.id.list_item_container);
            super.bindViews();
            // Measures with no size constraints so the row has measured dimensions right after
            // binding.
            convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

}
