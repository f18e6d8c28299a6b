/*
 * Drives a channel list whose formatter and data supplier both come from ControllerFactory for the
 * given PtsChannelSource. Each list result first marks an online-time tracker, which exists only
 * for timeline channels, then goes to the base class. Network results also stamp the formatter's
 * update time and purge expired sticky rose items before a posted redraw. A separate HTTP listener
 * turns rose-status responses into an id-to-item map with expression data attached for the
 * formatter, and label selections reconfigure the supplier from a JSON payload and load more.
 */
package com.tencent.reading.rss.channels.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.shareprefrence.StickPrefs;
import com.tencent.reading.startup.boot.OnlineTimeTracker;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RoseChannelController extends BaseListController {

    /**
     * Null unless the channel is a timeline at construction time; handleListResult checks for null
     * before each use.
     */
    private OnlineTimeTracker onlineTimeTracker;
    protected HttpResponseListener httpListener = new RoseStatusListener();

    public RoseChannelController(PtsChannelSource ptsChannelSource) {
        super(ptsChannelSource);
        if (ChannelTypeChecks.isTimeLine(ptsChannelSource.getChannel())) {
            this.onlineTimeTracker = AppManifest.getInstance().queryService(IApplicationProxy.class).getOnlineTimeTracker();
        }
    }

    @Override
    public RssChannelController<? extends RssContentView, ChannelListResultWrapper> createFormatter() {
        return ControllerFactory.createFormatter(getContext(), (PtsChannelSource) getListContext());
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createChannelSupplier();
    }

    public ChannelDataSupplier3<ChannelListResultWrapper> createChannelSupplier() {
        return ControllerFactory.createChannelSupplier((PtsChannelSource) getListContext());
    }

    @Override
    public boolean isItemLoaded(String str) {
        // The cast holds as long as the supplier in use is the one createDataSupplier builds,
        // whose type is ChannelDataSupplier3.
        return ((ChannelDataSupplier3) getDataSupplier()).isChannelLoaded(str);
    }

    @Override
    public void refresh(boolean z, int i, String str, String str2) {
        super.refresh(z, i, str, str2);
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    @Override
    public void handleListResult(ChannelListResultWrapper channelListResultWrapper) {
        // A first-screen fetch counts as the cache load; any other result counts as the network
        // load only if it came from the network, so other cached results mark nothing.
        if (this.onlineTimeTracker != null) {
            if (channelListResultWrapper.getFetchType() == ChannelFetchType.FETCH_FIRST_SCREEN) {
                this.onlineTimeTracker.firstCacheLoaded();
            } else if (channelListResultWrapper.getmFrom() == ChannelListResultWrapper.DataFrom.FROM_NET) {
                this.onlineTimeTracker.firstNetDataLoaded();
            }
        }
        super.handleListResult(channelListResultWrapper);
        // Only network results refresh the time stamp and purge sticky items; cached results leave
        // both untouched.
        if (channelListResultWrapper != null && channelListResultWrapper.getmFrom() == ChannelListResultWrapper.DataFrom.FROM_NET) {
            if (getFormatter() != null) {
                getFormatter().onTimeUpdate(System.currentTimeMillis());
            }
            clearExpiredStickItems();
        }
    }

    // Drops stored rose items whose stick time is more than three hours old.
    protected void clearExpiredStickItems() {
        // A failure anywhere, such as a null stored time failing to unbox, is printed and ends the
        // pass, so later entries and the posted redraw are skipped.
        try {
            // Stored stick times are in seconds, hence the clock is divided by 1000; for example a
            // time of 1000 read at 12000 seconds gives an age of 11000, above 10800, so that id
            // leaves both the item cache and the prefs.
            Map map = StickPrefs.getStickTimes();
            if (map != null && map.size() > 0) {
                for (String key : (Set<String>) map.keySet()) {
                    Long stickTime = (Long) map.get(key);
                    if (System.currentTimeMillis() / 1000L - stickTime > 10800L) {
                        StickyItemCache.getInstance().removeItem(key);
                        StickPrefs.removeStickTime(key);
                    }
                }
                // The redraw is posted whenever the map held any entry, even if nothing was
                // removed, and it reads the formatter at run time.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (RoseChannelController.this.getFormatter() != null) {
                            RoseChannelController.this.getFormatter().updateList(true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RoseStatusListener implements HttpResponseListener {
        @Override
        public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        }

        @Override
        public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
        }

        @Override
        public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
            // Responses without a tag are dropped; only GET_ROSE_STATUS results with ret 0 and a
            // non-empty news list reach the formatter.
            HttpTag httpTag = (HttpTag) httpRequest3.getTag();
            if (httpTag == null) {
                return;
            }
            if (httpTag.equals(HttpTag.GET_ROSE_STATUS)) {
                RoseStatusResult roseStatusResult = (RoseStatusResult) obj;
                if (roseStatusResult != null && roseStatusResult.getRet() == 0) {
                    Item[] newslist = roseStatusResult.getNewslist();
                    if (newslist != null && newslist.length > 0) {
                        Map<String, Item> hashMap = new HashMap<>();
                        Map hashMap2 = new HashMap();
                        Map hashMap3 = new HashMap();
                        // Change info fills two expression maps keyed by comment id, vexpr entries
                        // in hashMap2 and vexpr2 entries in hashMap3, and a repeated id keeps its
                        // last value.
                        RssChangeInfo changeInfo = roseStatusResult.getChangeInfo();
                        if (changeInfo != null) {
                            for (RssCommentListInfo rssCommentListInfo : changeInfo.getCommentList()) {
                                if (rssCommentListInfo != null) {
                                    RssExpressionInfo vexpr = rssCommentListInfo.getVexpr();
                                    if (vexpr != null) {
                                        hashMap2.put(rssCommentListInfo.getId(), vexpr);
                                    }
                                    RssExpressionInfo vexpr2 = rssCommentListInfo.getVexpr2();
                                    if (vexpr2 != null) {
                                        hashMap3.put(rssCommentListInfo.getId(), vexpr2);
                                    }
                                }
                            }
                        }
                        // Every non-null item is flagged with top_rose 1 and gets whichever
                        // expressions share its id; a later item with a repeated id replaces an
                        // earlier one in the result map.
                        for (Item item : newslist) {
                            if (item != null) {
                                item.setTop_rose(1);
                                if (hashMap2.containsKey(item.getId())) {
                                    item.setRssExpressionInfo((RssExpressionInfo) hashMap2.get(item.getId()));
                                }
                                if (hashMap3.containsKey(item.getId())) {
                                    item.setRssExpressionInfo2((RssExpressionInfo) hashMap3.get(item.getId()));
                                }
                                // For live status "3" finished more than 10800 seconds ago, the
                                // stored stick time is the finish time itself, so it is already
                                // past the limit and the purge on the next network result removes
                                // it.
                                if ("3".equals(item.getRoseLiveStatus()) && System.currentTimeMillis() / 1000L - item.getFinished_at() > 10800L) {
                                    StickPrefs.setStickTime(item.getId(), item.getFinished_at());
                                }
                                hashMap.put(item.getId(), item);
                            }
                        }
                        if (RoseChannelController.this.getFormatter() != null) {
                            RoseChannelController.this.getFormatter().onMapLoaded(hashMap);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onListResult(Object obj) {
        // Any result object that is not a ChannelListResultWrapper fails this cast with a
        // ClassCastException.
        handleListResult((ChannelListResultWrapper) obj);
    }

    @Override
    public void onLabelSelected(String str, String str2, String str3) {
        // An empty label payload does nothing; a non-empty one that fails to parse is ignored
        // silently, but loadMore(1, str) still runs with the supplier left as it was.
        if (!StringFormatUtils.isEmpty((CharSequence) str2)) {
            try {
                JSONObject parseObject = JSON.parseObject(str2);
                // The payload keys must be spelled lableType and lableValue as here; a missing key
                // yields null.
                String string = parseObject.getString("lableType");
                String string2 = parseObject.getString("lableValue");
                ((ChannelDataSupplier3) getDataSupplier()).updateChannel(string, string2, str3);
            } catch (Exception e) {
            }
            loadMore(1, str);
        }
    }
}
