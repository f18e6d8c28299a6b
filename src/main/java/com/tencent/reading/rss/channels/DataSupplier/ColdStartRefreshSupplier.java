/*
 * Supplies a channel's refresh and load-more data from the provider made by ControllerFactory, and
 * adds cold-start handling on top of the base supplier. When a timeline channel is subscribed for
 * its first load while the shared ChannelRefreshHelper flag coldStartForTLPreload is set, it
 * clears the flag and triggers a non-silent CHECK refresh from "cold_start". If the base class
 * resolves a "cold_start" source to an AUTO refresh, the app init time tracker is told to wait for
 * the auto refresh to finish. Each server result also tells the main service that the red-dot
 * refresh is over.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;

public final class ColdStartRefreshSupplier extends AbstractRssDataSupplier<RssItemsByRefresh, RssItemsByLoadMore, ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams>> {
   public ColdStartRefreshSupplier(IPtsChannelContext context) {
      super(context);
   }

   /**
    * Only the "cold_start" source counts; any other from value does nothing here.
    */
   private void notifyColdStart(String from) {
      if("cold_start".equals(from)) {
         AppManifest.getInstance().queryService(IAppInitTimeTracker.class).setIsNeedAutoRefreshShowFinish(true);
      }

   }

   @Override
   protected AutoRefreshType getAutoRefreshType(String from) {
      AutoRefreshType type = super.getAutoRefreshType(from);
      AutoRefreshType defaultType = AutoRefreshType.NONE;
      // The base class decides the type; this override only adds the cold-start notice and returns
      // the type unchanged.
      if(type == AutoRefreshType.AUTO) {
         this.notifyColdStart(from);
      }

      return type;
   }

   @Override
   protected ContentProvider2<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
      return ControllerFactory.createChannelSource((IPtsChannelContext)this.context);
   }

   @Override
   protected void onLoadMoreResult(RssItemsByLoadMore loadMore, DataTriggerParam param) {
      super.onLoadMoreResult(loadMore, param);
      // Load-more tags the notice with the trigger's from value, while refresh uses a fixed tag.
      AppManifest.getInstance().queryService(IMainService.class).navigateRedDotRefreshOver("LoadMoreFromServer " + param.from);
   }

   @Override
   protected void onRefreshResult(RssItemsByRefresh refresh, DataTriggerParam param) {
      super.onRefreshResult(refresh, param);
      AppManifest.getInstance().queryService(IMainService.class).navigateRedDotRefreshOver("RefreshFromServer");
   }

   @Override
   protected void onSubscribed() {
      super.onSubscribed();
      // The flag lives on the ChannelRefreshHelper singleton and is cleared before the trigger, so
      // once it is false no later subscription, from this or any other supplier, repeats this
      // refresh.
      if(ChannelTypeChecks.isTimeLine(this.getChannel()) && this.isFirstLoad() && ChannelRefreshHelper.getInstance().coldStartForTLPreload) {
         ChannelRefreshHelper.getInstance().coldStartForTLPreload = false;
         this.trigger(DataTriggerParam.create().setRefreshType(DataTriggerParam.RefreshType.CHECK).setDirection(0).setFrom("cold_start").setSilent(false));
      }

   }
}
