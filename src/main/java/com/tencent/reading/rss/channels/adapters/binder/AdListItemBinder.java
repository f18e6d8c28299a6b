/*
 * Binds video-style ad rows. VideoListItemBinder handles the media and click wiring, and this
 * class then fills the ListAdFunctionBar and registers the row for exposure tracking. It gives
 * ReportManager the singleImageView through getView3. bindItem does nothing when convertView is
 * null, and bindViews finds contentLayout after the base lookups.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

public class AdListItemBinder extends VideoListItemBinder implements ReportManager.ViewProvider {
    /**
     * Hides contentLayout and bottomView, skipping whichever is null.
     */
    protected void hideAdBar(Item item) {
        RelativeLayout relativeLayout = this.contentLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        View view = this.bottomView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public AdListItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559031;
    }

    /**
     * Supplies the view ReportManager uses for this row, the same singleImageView that
     * VideoListItemBinder returns as its player.
     */
    @Override
    public View getView3() {
        return this.singleImageView;
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return this.rapidView;
    }

    /**
     * Returns the same video style as VideoListItemBinder, so applyImageLayout sizes these ad rows
     * the same way.
     */
    @Override
    protected FeedItemHolder getFeedListManager() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    @Override
    protected void initViews() {
        this.viewType = 58;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Without a convertView, neither the base binding nor the function-bar binding runs.
        if (this.convertView == null) {
            return;
        }
        super.bindItem(item, position);
        bindAdFunctionBar(item, this.convertView, position);
    }

    /**
     * Follows the same steps as AdFunctionBarBinder.bindAdFunctionBar but records no ad id. The
     * touch-event source is null unless the list view is a LastEventProvider, and the channel id
     * is null when there is no channel.
     */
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
        // A non-null functionBar must be a ListAdFunctionBar, or the cast fails.
        if (this.functionBar != null) {
            this.functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) this.functionBar).bindItem(item, position, info, touchOperation, adType, AdSdkHelper.getRapidListView(bindAdapter), AdSdkHelper.getPullRefreshListView(bindAdapter));
        }
        // Reporting is optional; it is skipped when the adapter has no timelineExposure.
        if (bindAdapter.timelineExposure != null) {
            bindAdapter.timelineExposure.bindExposure(v, item, position);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // contentLayout is looked up only after super.bindViews has finished the base lookups.
        this.contentLayout = (RelativeLayout) this.convertView.findViewById(2131365070);
    }
}
