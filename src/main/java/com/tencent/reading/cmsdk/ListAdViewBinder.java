/*
 * Binds a video-list ad row using the ad layout. bindViews adds the image content area, and
 * bindItem runs the parent binding and then the ad binding only when a row view exists. The ad
 * binding hands the function bar the channel name, item, position, channel id, optional event
 * provider, ad kind and list views, and registers timeline exposure when the adapter has it. The
 * row root also serves as the view given for reporting.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;

public class ListAdViewBinder extends VideoListItemBinder implements ReportManager.ViewProvider {

    private Item item;

    public ListAdViewBinder(Context context) {
        super(context);
    }

    /**
     * Gives the list view only when it implements LastEventProvider, otherwise null; the function bar
     * receives whichever it is.
     */
    private LastEventProvider getReportParams() {
        return getAdapter().getListView() instanceof LastEventProvider ? (LastEventProvider) getAdapter().getListView() : null;
    }

    protected void hideAdViews(Item item) {
        // Hides the content and bottom views when present; the item argument is not read.
        if (contentLayout != null) contentLayout.setVisibility(View.GONE);
        if (bottomView != null) bottomView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_list_item;
    }

    @Override
    public View getView3() {
        return convertView;
    }

    @Override
    protected void initViews() {
        viewType = 58;
    }

    @Override
    public void bindItem(Item newsItem, int pos) {
        // The item is recorded even when no row view exists, but nothing is bound then.
        if (convertView != null) {
            super.bindItem(newsItem, pos);
            bindAdViews(newsItem, convertView, pos);
        }
        this.item = newsItem;
    }

    protected void bindAdViews(Item item, View itemView, int pos) {
        int adKind = RadAdHelper.getAdKind(item);

        ChannelListAdapter adapter = getAdapter();
        // Any function bar here is cast to ListAdFunctionBar, so another type would throw.
        if (functionBar != null) {
            functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) functionBar).bindItem(item, pos, getChannelServerId(),
                    getReportParams(), adKind, AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        }
        // Exposure is only registered when the adapter has a timeline exposure tracker.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, pos);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Runs after the parent binding, so this lookup is the contentLayout that stays;
        // convertView must be set here, as it is not checked.
        contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_image_content);
    }

}
