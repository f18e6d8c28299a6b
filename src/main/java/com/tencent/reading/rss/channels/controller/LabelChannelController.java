/*
 * A list controller whose data supplier and formatter come from ControllerFactory, built over the
 * same channel context. Data loads pass through onDataLoaded: for timeline channels it first marks
 * startup timing, then hands the result to the base class, and for network results it then reports
 * the time spent to the formatter. Tapping a label item parses the label JSON into the supplier's
 * channel info and then requests a load. Refreshes flush the current exposure report once the base
 * refresh has been started.
 */
package com.tencent.reading.rss.channels.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.startup.boot.OnlineTimeTracker;
import com.tencent.reading.utils.StringUtils2;

public final class LabelChannelController extends BaseListController {

    /**
     * Set only when the channel is a timeline; for other channels it stays null, so onDataLoaded
     * skips all startup tracking.
     */
    private OnlineTimeTracker bootHelper;

    public LabelChannelController(IPtsChannelContext context) {
        super(context);

        if (ChannelTypeChecks.isTimeLine(context.getChannel())) {
            bootHelper = OnlineTimeTracker.getInstance();
        }
    }

    @Override
    public DataSupplier createSupplier() {
        return createListSupplier();
    }

    public ChannelSupplier<ChannelListResultWrapper> createListSupplier() {
        return ControllerFactory.createSupplier((IPtsChannelContext) listContext);
    }

    @Override
    public ChannelFormatter2<? extends RssContentView, ChannelListResultWrapper> createFormatter() {
        return ControllerFactory.createFormatter(getContext(), (IPtsChannelContext) listContext);
    }

    @Override
    public void onDataLoaded(ChannelListResultWrapper result) {
        if (bootHelper != null && result != null) {
            // Fetch type is checked first, so a first-screen result that also came from the
            // network is reported only as a cache load, never as a network load.
            if (result.mFetchType == ChannelFetchType.FETCH_FIRST_SCREEN) {
                bootHelper.onFirstCacheLoad();
            } else if (result.mFrom == ChannelListResultWrapper.DataFrom.FROM_NET) {
                bootHelper.onFirstNetDataLoad();
            }
        }

        // The base class handles the result after the startup marks and before the time-spent
        // report.
        super.onDataLoaded(result);

        if (result != null && result.mFrom == ChannelListResultWrapper.DataFrom.FROM_NET
                && getFormatter() != null) {
            // Passes the current wall-clock time, and only for network results when a formatter
            // exists.
            getFormatter().onTimeSpent(System.currentTimeMillis());
        }
    }

    @Override
    public void onItemAction(String type, String labelType, String label) {
        // An empty labelType does nothing at all, including no load.
        if (!StringUtils2.isEmpty((CharSequence) labelType)) {
            try {
                // labelType carries JSON text with keys "lableType" and "lableValue"; any parse or
                // cast failure is swallowed, leaving the supplier's channel info unchanged.
                JSONObject json = JSON.parseObject(labelType);
                String lableType = json.getString("lableType");
                String lableValue = json.getString("lableValue");

                ((ChannelSupplier) dataSupplier).setChannelInfo(lableType, lableValue, label);
            } catch (Exception e) {
                // ignored
            }

            // Runs even when parsing failed, so the load uses whatever channel info the supplier
            // already had.
            loadMore(1, type);
        }
    }

    @Override
    public void refreshData(boolean checked, int direct, String type, String extra) {
        super.refreshData(checked, direct, type, extra);
        // The exposure flush happens after the base refresh has been started.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    /**
     * 检查频道数据是否存在
     */
    @Override
    public boolean hasChannelData(String ch) {
        // The cast relies on createSupplier returning a ChannelSupplier, which createListSupplier
        // does.
        return ((ChannelSupplier) dataSupplier).hasDataFor(ch);
    }

    @Override
    public void disposeAll() {
        super.disposeAll();
    }
}
