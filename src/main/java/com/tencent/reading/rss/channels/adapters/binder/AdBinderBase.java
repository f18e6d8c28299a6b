/*
 * Binds ad rows in a channel list. Each bindItem runs the base item binding and then
 * bindFunctionBar, which passes the item, the channel id, a last-event provider, a button type and
 * the adapter's list views to the function bar. It also hooks optional timeline exposure and
 * registers the row with ExposureTracker, using this binder as the callback. When tracking
 * answers, onResult reports an exposure only if the row is still shown and still holds the same
 * item id. Subclasses change the view type and layout, and may replace bindFunctionBar.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.callback.ResultCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;

public abstract class AdBinderBase extends BaseNewsItemBinder implements ResultCallback {

    public AdBinderBase(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Default type for this base. Each subclass shown here overwrites it in its own initViews.
        viewType = 27;
    }

    @Override
    public void bindItem(Item data, int dataPosition) {
        super.bindItem(data, dataPosition);
        // convertView is the row view set up by the base binding, so it is passed on as the root
        // that exposure tracking watches.
        bindFunctionBar(data, convertView, dataPosition);
    }

    protected void bindFunctionBar(Item data, View rootView, int dataPosition) {
        final ChannelListAdapter adapter = getAdapter();
        // Stays null when the adapter's list view does not implement LastEventProvider, so the
        // function bar must accept a null provider.
        LastEventProvider eventProvider
                = adapter.getListView() instanceof LastEventProvider
                ? (LastEventProvider) adapter.getListView() : null;
        Channel channel = adapter.getChannel();
        // instanceof is false for null, so channelId is null when the adapter has no channel,
        // rather than throwing.
        String channelId = channel instanceof Channel ? channel.getServerId() : null;

        int btnType = RadUtils.getAdButtonType(data);
        // data must be non-null from here on, since getSrcName is called on it. The cast on the
        // next statement throws ClassCastException unless functionBar is a ListAdFunctionBar.
        functionBar.setChannelName(data.getSrcName());
        ((ListAdFunctionBar) functionBar).bindItem(data,
                dataPosition,
                channelId,
                eventProvider,
                btnType,
                AdSdkHelper.getRapidListView(adapter),
                AdSdkHelper.getPullRefreshListView(adapter));
        // Timeline exposure is optional on the adapter and is skipped when absent.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(rootView, data, dataPosition);
        }
        if (data != null) {
            // Tracking is keyed by item id. The tracker later calls onResult with an id, which is
            // checked against the item the row holds at that moment.
            ExposureTracker.getInstance().track(data.getId(), rootView, this);
        }
    }

    @Override
    protected int getImageHeight() {
        // Height follows the width and the shared aspect ratio, rounded to the nearest pixel. For
        // example, width 300 with imageAspect 0.75 gives 225.
        return Math.round(getImageWidth() * ListDimens.imageAspect);
    }

    /**
     * Null until bindViews runs with a non-null convertView. getTitleView2 returns whatever is
     * stored here.
     */
    private ViewGroup infoRoot;

    @Override
    protected void bindViews() {
        if (convertView != null) {
            // Looked up before super.bindViews(), so infoRoot is already set if the base init asks
            // for getTitleView2().
            infoRoot = (ViewGroup) convertView.findViewById(MainBaseResources.Id2.info_root);
            super.bindViews();
            // measure(0, 0) passes UNSPECIFIED specs (value 0), so the row is measured at its
            // unconstrained size right after binding.
            convertView.measure(0, 0);
        }
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected View getTitleView2() {
        return infoRoot;
    }

    @Override
    protected int getPaddingMode() {
        return 1;
    }

    // 追踪回调：条目仍可见且 id 一致时上报曝光
    @Override
    public void onResult(String result) {
        // The id comparison matters because a recycled row may hold a different item by the time
        // the callback arrives. isShown also fails when the view or any ancestor is not visible or
        // when the view is detached.
        if (convertView != null
                && currentItem != null
                && convertView.isShown()
                && result.equals(currentItem.getId())) {
            AdEventReporter.reportIfNotAd(currentItem, position, getChannelServerId(),
                    1);
        }
    }
}
