/*
 * Main rss feed supplier whose provider comes from ControllerFactory for the list context. On
 * start it can fire a single process-wide cold-start check refresh for timeline channels. After
 * each refresh or load-more, it lets the inherited handling run, shows any envelope carried by the
 * data, and tells IMainService that the red-dot refresh is over, passing a cause string. When the
 * inherited auto-refresh decision is AUTO for a cold start, it also flags the app init time
 * tracker.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;

/**
 * rss频道的数据提供者
 *
 */
public final class RssMainDataSupplier
        extends RssItemsDataSupplier<RssItemsByRefresh, RssItemsByLoadMore, PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams>> {

    public RssMainDataSupplier(PtsChannelSource channelIdGetter) {
        super(channelIdGetter);
    }

    @Override
    protected PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
        return ControllerFactory.createContentProvider2((PtsChannelSource) getListContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 冷启动时对时间线频道发起一次检查刷新
        if (ChannelTypeChecks.isTimeLine(getChannel()) && shouldUseCache()) {
            // 冷启动只生效一次
            if (ChannelRefreshHelper.getInstance().coldStartFlagForTLPreload) {
                // The flag lives on the ChannelRefreshHelper singleton and is cleared before
                // loadData, so only the first timeline supplier that starts with cache enabled
                // fires this refresh.
                ChannelRefreshHelper.getInstance().coldStartFlagForTLPreload = false;
                // Builds a CHECK refresh with direction 0, from "cold_start" and forceLoad false;
                // "cold_start" is the same string that handleColdStart checks for.
                DataTriggerParam refreshParam = DataTriggerParam
                        .create()
                        .setRefreshType(DataTriggerParam.RefreshType.CHECK)
                        .setDirection(0)
                        .setFrom("cold_start")
                        .setForceLoad(false);
                loadData(refreshParam);
            }
        }
    }

    @Override
    protected void onRefreshLoaded(RssItemsByRefresh data, DataTriggerParam param) {
        super.onRefreshLoaded(data, param);
        // Envelope and welfare handling run only after the inherited refresh handling has
        // finished; refreshes report the fixed cause "RefreshFromServer".
        reportFeedback(data);
        showWelfarePopup(data);
        AppManifest.getInstance().queryService(IMainService.class)
                .navigateRedDotRefreshOver("RefreshFromServer");
    }

    @Override
    protected void onLoadMoreLoaded(RssItemsByLoadMore data, DataTriggerParam param) {
        super.onLoadMoreLoaded(data, param);
        reportFeedback(data);
        showWelfarePopup(data);
        // For example, direction 1 gives the cause "LoadMoreFromServer 1".
        String cause = "LoadMoreFromServer " + param.getDirection();
        AppManifest.getInstance().queryService(IMainService.class)
                .navigateRedDotRefreshOver(cause);
    }

    @Override
    protected AutoRefreshType getAutoRefreshType(String from) {
        // The decision is returned unchanged; this override only adds a side effect when the
        // decision is AUTO.
        AutoRefreshType autoRefreshType = super.getAutoRefreshType(from);
        if (autoRefreshType == AutoRefreshType.AUTO) {
            handleColdStart(from);
        }
        return autoRefreshType;
    }

    private void handleColdStart(String from) {
        // Because the comparison starts from the literal, a null from skips the tracker instead of
        // throwing.
        if ("cold_start".equals(from)) {
            IAppInitTimeTracker timeTracker = AppManifest.getInstance().queryService(IAppInitTimeTracker.class);
            timeTracker.setIsNeedAutoRefreshShowFinish(true);
        }
    }

    private void reportFeedback(RssItemsData data) {
        // Both the data and its envelope must be non-null, and the context passed is the one held
        // by the PtsChannelSource list context.
        if (data != null && data.envelop != null) {
            AppManifest.getInstance().queryService(IMainService.class)
                    .showEnvelopeDirectly(((PtsChannelSource) getListContext()).getContext(), data.envelop);
        }
    }

    private void showWelfarePopup(RssItemsData data) {
        if (data == null) {
            return;
        }
        WelfareInfo welfarePopup = data.welfarePopup;
    }
}
