/*
 * Queues list-item exposures per channel and reports them in batches through BossReporter,
 * ElementExposureReporter and ChannelExposeManager. addExposedItem is the entry point: a first
 * exposure goes into currentChannelItems when its channel equals currentChannel and into
 * otherChannelItems otherwise, while a repeat exposure in the current channel goes into
 * pendingTabItems. setCurrentChannel moves a channel's waiting items from otherChannelItems into
 * currentChannelItems, and reaching the batch threshold on any of these paths calls
 * flushCurrentExposure. The flush runs on a pool thread under lock, drains every queue in
 * currentChannelItems, records the drained ids in reportedIdsByChannel so later exposures of them
 * count as repeats, and then drains pendingTabItems. Items matched by isVideoItem,
 * isMediaCardItem, isZhuantiItem and isYoungBlockItem also send one-off side events, deduplicated
 * per channel by id.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ExposureReportState;
import com.tencent.reading.rss.channels.channel.report.ChannelExposeManager;
import com.tencent.reading.rss.channels.channel.report.ExposureReportEvent;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChannelExposureReporter {
    /**
     * Lazily created shared instance; volatile so that the double-checked locking in getInstance
     * hands other threads a fully constructed object.
     */
    private static volatile ChannelExposureReporter instance = null;
    /**
     * First-time exposures waiting for the next flush, keyed by channel. It can hold queues for
     * several channels, because switching channels neither flushes nor moves the old channel's
     * queue, and reportAllExposure drains all of them.
     */
    public ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> currentChannelItems = new ConcurrentHashMap<>();
    /**
     * First-time exposures recorded while their channel was not currentChannel. reportAllExposure
     * never drains this map, so these items reach a report only after setCurrentChannel moves them
     * into currentChannelItems.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> otherChannelItems = new ConcurrentHashMap<>();
    /**
     * Repeat exposures in the current channel: items already waiting in the batch queue, or whose
     * id was reported in an earlier flush. Only reportPendingTabItems drains them, and only for
     * the cell exposure event name.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> pendingTabItems = new ConcurrentHashMap<>();
    /**
     * Ids appended by recordExposedIds at flush time. addExposedItem checks this map to send a
     * repeat exposure to pendingTabItems instead of the batch queue. Nothing in this class removes
     * entries, and ids are appended without a duplicate check.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> reportedIdsByChannel = new ConcurrentHashMap<>();
    /**
     * This map and the three below hold, per channel, the ids whose side event has already been
     * sent, one map per item kind. addExposedItem checks an id against its map and appends it
     * after scheduling the event.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> videoExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> mediaCardExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> careWorldExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> youngBlockExposedIds = new ConcurrentHashMap<>();
    /**
     * Starts empty, so every exposure goes to otherChannelItems until setCurrentChannel is called
     * with a non-empty name; addExposedItem rejects empty channel names.
     */
    public String currentChannel = "";
    /**
     * Monitor held by each flush task in reportAllExposure, so that two flushes never drain and
     * report the queues at the same time. addExposedItem does not take it.
     */
    public Object lock = new Object();

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ChannelExposureReporter() {
    }

    /**
     * The unsynchronized first check skips the class lock once the instance exists. The second
     * check stops two threads that both saw null from creating two instances.
     */
    public static ChannelExposureReporter getInstance() {
        if (instance == null) {
            synchronized (ChannelExposureReporter.class) {
                if (instance == null) {
                    instance = new ChannelExposureReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the set passed to reportExposeMap, leaving out items whose extra string
     * "type_inner_article" is "1". Items that are equal by equals and hashCode collapse into one
     * entry. The queue is only iterated, so its contents stay in place for the per-item loop in
     * reportItems.
     */
    private HashSet copyWithoutInnerArticles(ConcurrentLinkedQueue<Item> queue) {
        HashSet hashSet = new HashSet();
        Iterator<Item> it = queue.iterator();
        while (it.hasNext()) {
            Item next = it.next();
            if (!"1".equals(FeedsReportUtils.getExtraString(next, "type_inner_article", null))) {
                hashSet.add(next);
            }
        }
        return hashSet;
    }

    /**
     * Turns each non-empty ItemExposeReport into its report string and hands all of them to
     * ChannelExposeManager as one ExposureReportEvent. Entries with a null report, null items or
     * no items are skipped. If none remain, nothing is sent and the state flags stay unchanged.
     */
    public static void reportExposeMap(String channel, HashMap<String, ItemExposeReport> map) {
        HashMap reportMap = new HashMap();
        for (Map.Entry<String, ItemExposeReport> entry : map.entrySet()) {
            ItemExposeReport value = entry.getValue();
            if (value != null && value.items != null && value.items.size() > 0) {
                // The tab is looked up for each entry at report time; it is not taken from the
                // items' tabWhenExposure.
                String currentTab = INavigateManager.PROXY.get().getCurrentTab();
                reportMap.put(entry.getKey(), value.getReportStr(currentTab));
            }
        }
        if (reportMap.size() > 0) {
            ExposureReportEvent exposureReportEvent = new ExposureReportEvent();
            exposureReportEvent.setReportMap(reportMap);
            ChannelExposeManager.getInstance().addExposureEvent(exposureReportEvent);
            // Only for the daily_timeline channel: records in ExposureReportState whether this
            // report happened in the background or the foreground. The event has already been
            // queued above in both cases.
            if ("daily_timeline".equals(channel)) {
                if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
                    LogUploader.logInfo("ReportActualExpose", " reportItemActualExposeToServer is in background, stop report");
                    ExposureReportState.reportedInBackground = true;
                } else {
                    ExposureReportState.reportedInForeground = true;
                }
            }
        }
    }

    /**
     * Batch size threshold: the remote getItemExposeSize when the config exists and the value is
     * positive, otherwise 20. The result is true once count reaches the threshold; with the default,
     * the 20th queued item triggers a flush.
     */
    private boolean isOverExposeLimit(int count) {
        int itemExposeSize;
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() == null || NewsRemoteConfigHelper.getInstance().getRemoteConfig().getItemExposeSize() <= 0) {
            itemExposeSize = 20;
        } else {
            itemExposeSize = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getItemExposeSize();
        }
        return count >= itemExposeSize;
    }

    private boolean isVideoItem(Item item) {
        return "4".equals(item.getArticletype());
    }

    private boolean isMediaCardItem(Item item) {
        return "205".equals(item.getArticletype());
    }

    /**
     * Article type "100" alone is not enough; zhuantiType must also be "1", so other type 100
     * items send no care world event.
     */
    private boolean isZhuantiItem(Item item) {
        return "100".equals(item.getArticletype()) && "1".equals(item.zhuantiType);
    }

    private boolean isYoungBlockItem(Item item) {
        return "119".equals(item.getArticletype());
    }

    /**
     * Needs a non-empty god comment array and godCommentType 2 or 3; any other type sends no god
     * comment event.
     */
    private boolean hasGodComment(Item item) {
        return item.getGodCommentInfo().length > 0 && (item.godCommentType == 2 || item.godCommentType == 3);
    }

    /**
     * Schedules an asynchronous flush with the cell exposure event name, the only name that also
     * drains pendingTabItems. It returns before anything is reported.
     */
    public void flushCurrentExposure() {
        reportAllExposure("boss_listView_articleCellExposure");
    }

    /**
     * Makes channel the current one. If items for it are waiting in otherChannelItems, they move
     * into currentChannelItems. A null channel changes nothing, and an empty one returns before
     * currentChannel is updated.
     */
    public void setCurrentChannel(String channel) {
        try {
            boolean overLimit = false;
            if (channel != null) {
                if (channel.length() <= 0) {
                    return;
                }
                this.currentChannel = channel;
                if (!StringUtils2.isEmpty(channel) && this.otherChannelItems.containsKey(channel)) {
                    ConcurrentLinkedQueue<Item> otherQueue = this.otherChannelItems.remove(channel);
                    ConcurrentLinkedQueue<Item> queue = this.currentChannelItems.get(channel);
                    // When both maps hold the same queue object there is nothing to merge.
                    // Otherwise the waiting items are appended to the existing current queue, or
                    // the waiting queue itself becomes the current queue.
                    if (otherQueue != queue) {
                        if (queue != null) {
                            queue.addAll(otherQueue);
                            // Example with the default threshold of 20: 15 items already in the
                            // current queue plus 7 moved in gives 22, so a flush is scheduled at
                            // once.
                            overLimit = isOverExposeLimit(queue.size());
                        } else {
                            this.currentChannelItems.put(channel, otherQueue);
                            overLimit = isOverExposeLimit(otherQueue.size());
                        }
                        if (overLimit) {
                            flushCurrentExposure();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Records one exposure of item in the channel. The call is ignored if item is null, its id is
     * empty, or the channel is null or empty. The per-type side events below fire at most once per
     * id per channel, independently of the batch path. The god comment event fires on every call.
     * Exceptions are printed and swallowed.
     */
    public void addExposedItem(String channel, Item item) {
        ConcurrentLinkedQueue<String> reportedIds;
        ConcurrentLinkedQueue<Item> queue;
        try {
            if (item != null) {
                if (!StringUtils2.isEmpty(item.getId()) && channel != null && channel.length() != 0) {
                    // Stamps the tab session and the page id at exposure time. Both later reports
                    // read these fields, not the values in effect at flush time.
                    item.tabWhenExposure = PageTracker.currentSessionValue;
                    item.pageIdWhenExposure = PageTracker.currentPageId;
                    ConcurrentLinkedQueue<Item> pendingQueue = null;
                    // The queue is chosen by comparing with currentChannel at this moment. A queue
                    // created here is stored in a map only once an item is actually added to it.
                    if (channel.equals(this.currentChannel)) {
                        if (!this.currentChannelItems.containsKey(channel)) {
                            queue = new ConcurrentLinkedQueue<>();
                        } else {
                            queue = this.currentChannelItems.get(channel);
                        }
                    } else {
                        if (!this.otherChannelItems.containsKey(channel)) {
                            queue = new ConcurrentLinkedQueue<>();
                        } else {
                            queue = this.otherChannelItems.get(channel);
                        }
                    }
                    // A missing reported-ids or pending queue is replaced by an empty local one,
                    // so a channel that has never been flushed treats every exposure as
                    // first-time.
                    if (this.reportedIdsByChannel.containsKey(channel)) {
                        reportedIds = this.reportedIdsByChannel.get(channel);
                    } else {
                        reportedIds = new ConcurrentLinkedQueue<>();
                    }
                    if (this.pendingTabItems.containsKey(channel)) {
                        pendingQueue = this.pendingTabItems.get(channel);
                    } else {
                        pendingQueue = new ConcurrentLinkedQueue<>();
                    }
                    // First-time means the item is not equal to one already in the batch queue and
                    // its id was not reported in an earlier flush for this channel.
                    if (!queue.contains(item) && !reportedIds.contains(item.getId())) {
                        queue.add(item);
                        if (channel.equals(this.currentChannel)) {
                            if (!this.currentChannelItems.containsKey(channel)) {
                                // A new queue is registered only here, so a call that adds nothing
                                // never leaves an empty queue in the map.
                                this.currentChannelItems.put(channel, queue);
                            }
                            // Reaching the threshold schedules a flush on a pool thread. This call
                            // carries on, and the queue is drained later.
                            if (isOverExposeLimit(queue.size())) {
                                flushCurrentExposure();
                            }
                        } else {
                            // Other-channel items are stored but never trigger a flush, however
                            // large the queue grows.
                            this.otherChannelItems.put(channel, queue);
                        }
                        // For article type "201" with ptype 3, a first exposure also stamps the
                        // last push box time with the current clock and sends a push block event
                        // through IPushService.
                        if ("201".equals(item.getArticletype()) && 3 == item.getPtype()) {
                            ConfigPrefs.setLastPushBoxTime(System.currentTimeMillis());
                            AppManifest.getInstance().queryService(IPushService.class).reportPushBlockEvent(256, "");
                        }
                    } else {
                        // Already queued or already reported: keep it for the repeated-exposure report
                        if (channel.equals(this.currentChannel)) {
                            // Reached only for the current channel; repeats in any other channel
                            // are dropped. Every repeat is appended, so an item shown three times
                            // after its flush adds three entries.
                            pendingQueue.add(item);
                            if (!this.pendingTabItems.containsKey(channel)) {
                                this.pendingTabItems.put(channel, pendingQueue);
                            }
                            // Pending repeats count toward the same threshold and trigger the same
                            // flush, which drains both maps.
                            if (isOverExposeLimit(pendingQueue.size())) {
                                flushCurrentExposure();
                            }
                        }
                    }
                    // The side-event checks run on every accepted call, whether the item went to
                    // the batch, went to pending or was dropped. The id is recorded right after
                    // the task is scheduled, so another exposure in this channel sends no second
                    // video event.
                    if (isVideoItem(item) && (!this.videoExposedIds.containsKey(channel) || this.videoExposedIds.get(channel) == null || !this.videoExposedIds.get(channel).contains(item.getId()))) {
                        // The properties are filled on the calling thread before the task is
                        // queued; the task only sends them.
                        final PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                        String id = item.getId();
                        propertiesSafeWrapper.put("id", id);
                        propertiesSafeWrapper.put("chlid", channel);
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_video_exposure") {
                            @Override
                            public void run() {
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "list_video_exposure", propertiesSafeWrapper);
                            }
                        }, 3);
                        if (this.videoExposedIds.containsKey(channel) && this.videoExposedIds.get(channel) != null) {
                            this.videoExposedIds.get(channel).add(id);
                        } else {
                            // The first video exposure in a channel creates that channel's id
                            // queue.
                            ConcurrentLinkedQueue<String> ids = new ConcurrentLinkedQueue<>();
                            ids.add(id);
                            this.videoExposedIds.put(channel, ids);
                        }
                    }
                    if (isMediaCardItem(item) && (!this.mediaCardExposedIds.containsKey(channel) || this.mediaCardExposedIds.get(channel) == null || !this.mediaCardExposedIds.get(channel).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_mediacard_exposure") {
                            @Override
                            public void run() {
                                // Carries only the event name, with no item or channel properties.
                                MediaReportEvent.newBuilder(AppGlobals.getApplication()).setEventName("boss_tl_recommedcard_exposure").build().report();
                            }
                        }, 3);
                        String id = item.getId();
                        if (this.mediaCardExposedIds.containsKey(channel) && this.mediaCardExposedIds.get(channel) != null) {
                            this.mediaCardExposedIds.get(channel).add(id);
                        } else {
                            ConcurrentLinkedQueue<String> ids = new ConcurrentLinkedQueue<>();
                            ids.add(id);
                            this.mediaCardExposedIds.put(channel, ids);
                        }
                    }
                    if (isZhuantiItem(item) && (!this.careWorldExposedIds.containsKey(channel) || this.careWorldExposedIds.get(channel) == null || !this.careWorldExposedIds.get(channel).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_care_world_block_exposure") {
                            @Override
                            public void run() {
                                // Unlike the video task, this one reads channel and item when it
                                // runs on the pool thread, so the id is read at send time.
                                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                properties.put("from", channel);
                                properties.put("id", item.getId());
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_careworld_card_exposure", properties);
                            }
                        }, 3);
                        String id = item.getId();
                        if (this.careWorldExposedIds.containsKey(channel) && this.careWorldExposedIds.get(channel) != null) {
                            this.careWorldExposedIds.get(channel).add(id);
                        } else {
                            ConcurrentLinkedQueue<String> ids = new ConcurrentLinkedQueue<>();
                            ids.add(id);
                            this.careWorldExposedIds.put(channel, ids);
                        }
                    }
                    if (isYoungBlockItem(item) && (!this.youngBlockExposedIds.containsKey(channel) || this.youngBlockExposedIds.get(channel) == null || !this.youngBlockExposedIds.get(channel).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_young_block_exposure") {
                            @Override
                            public void run() {
                                // Sends the item id as theme_id and the channel as chlid.
                                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                properties.put("chlid", channel);
                                properties.put("theme_id", item.getId());
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_theme_exposure", properties);
                            }
                        }, 3);
                        String id = item.getId();
                        if (this.youngBlockExposedIds.containsKey(channel) && this.youngBlockExposedIds.get(channel) != null) {
                            this.youngBlockExposedIds.get(channel).add(id);
                        } else {
                            ConcurrentLinkedQueue<String> ids = new ConcurrentLinkedQueue<>();
                            ids.add(id);
                            this.youngBlockExposedIds.put(channel, ids);
                        }
                    }
                    if (hasGodComment(item)) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_young_block_exposure") {
                            @Override
                            public void run() {
                                // Sends chlid, is_timeline set to true, the article type and the
                                // article id.
                                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                properties.put("chlid", channel);
                                properties.put("is_timeline", true);
                                String articleId = "";
                                properties.put("article_type", item == null ? "" : item.getArticletype());
                                if (item != null) {
                                    articleId = item.getId();
                                }
                                properties.put("article_id", articleId);
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_godcomments_exposure", properties);
                            }
                        }, 3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the id of each non-null item to the channel's reported ids and creates the queue
     * when it is missing. It has to run before reportItems on the same queue, because reportItems
     * polls that queue empty.
     */
    public void recordExposedIds(String channel, ConcurrentLinkedQueue<Item> items) {
        ConcurrentLinkedQueue<String> reportedIds = this.reportedIdsByChannel.get(channel);
        if (reportedIds == null) {
            reportedIds = new ConcurrentLinkedQueue<>();
        }
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item next = it.next();
            if (next != null) {
                reportedIds.add(next.getId());
            }
        }
        // A queue taken from the map is already registered; only a fresh one needs to be stored.
        if (!this.reportedIdsByChannel.containsKey(channel)) {
            this.reportedIdsByChannel.put(channel, reportedIds);
        }
    }

    /**
     * Sends one batch event for the channel, then drains the queue and sends one event named eventName
     * per item. Does nothing for a null or empty queue or an empty channel. Because the loop
     * polls, the caller's queue is left empty.
     */
    public void reportItems(String channel, ConcurrentLinkedQueue<Item> items, String eventName) {
        if (items != null && items.size() > 0 && !StringUtils2.isEmpty(channel)) {
            HashMap<String, ItemExposeReport> map = new HashMap<>();
            ItemExposeReport itemExposeReport = new ItemExposeReport();
            // The batch event leaves out inner articles, but the per-item loop below still reports
            // them, because it polls the original queue.
            itemExposeReport.items = copyWithoutInnerArticles(items);
            map.put(channel, itemExposeReport);
            // The batch goes first, as a single event holding only this channel's report.
            reportExposeMap(channel, map);
            while (true) {
                // Each item is removed as it is reported; the loop ends when poll returns null.
                Item item = items.poll();
                if (item != null) {
                    if (item != null) {
                        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                        propertiesSafeWrapper.put("channel", channel);
                        propertiesSafeWrapper.put("newsId", item.getId());
                        propertiesSafeWrapper.put("seq_no", item.getSeq_no());
                        propertiesSafeWrapper.put("alg_version", item.getAlg_version());
                        propertiesSafeWrapper.put("picShowType", item.getPicShowType());
                        propertiesSafeWrapper.put("articletype", item.getArticletype());
                        propertiesSafeWrapper.put("commentCount", item.getNotecount());
                        propertiesSafeWrapper.put("cardShowType", item.getCardShowType());
                        propertiesSafeWrapper.put("flagType", item.getFlagType());
                        // currentTab is the session value stamped at exposure, not the tab at
                        // flush time.
                        propertiesSafeWrapper.put("currentTab", item.tabWhenExposure);
                        String reasonInfo = item.reasonInfo;
                        if (!TextUtils.isEmpty(reasonInfo)) {
                            propertiesSafeWrapper.put("reasonInfo", reasonInfo);
                        }
                        RssCatListItem card = item.getCard();
                        if (card != null) {
                            propertiesSafeWrapper.put("show_media", card.show_media);
                        }
                        // isSub is added only when WeiboListHelper.canFollow allows it, with the
                        // value looked up through IRssMediaDataManagerService for item.card.
                        if (WeiboListHelper.canFollow(item)) {
                            propertiesSafeWrapper.put("isSub", AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item.card));
                        }
                        // Matches substrings. A channel containing media_center_weibo_ gets
                        // user_center "media", otherwise one containing person_weibo_article_ gets
                        // "common", and any other channel gets no user_center.
                        if (channel.contains("media_center_weibo_")) {
                            propertiesSafeWrapper.put("user_center", "media");
                        } else {
                            if (channel.contains("person_weibo_article_")) {
                                propertiesSafeWrapper.put("user_center", "common");
                            }
                        }
                        if ("100".equals(item.getArticletype())) {
                            propertiesSafeWrapper.put("detailShowType", item.detailShowType);
                            propertiesSafeWrapper.put("zhuantiType", item.zhuantiType);
                        }
                        propertiesSafeWrapper.put("videoCommon", item.getVideoCommon());
                        // When both apply, the later put of "viola" replaces the pts id under
                        // style_id.
                        String ptsId = ArticleUtils.getPtsId(item);
                        if (!TextUtils.isEmpty(ptsId)) {
                            propertiesSafeWrapper.put("style_id", ptsId);
                        }
                        if (ArticleUtils.hasViolaInstance(item)) {
                            propertiesSafeWrapper.put("style_id", "viola");
                        }
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventName, propertiesSafeWrapper);
                        // The element exposure is sent only for the cell exposure event name. Any
                        // other name gets only the BossReporter event and the flag exposure.
                        if ("boss_listView_articleCellExposure".equals(eventName)) {
                            // The area defaults to list_followed for channels that
                            // ChannelTypeChecks.isNewsSubId accepts and to list_article otherwise.
                            // A non-empty area from FeedsReportUtils.getElementArea overrides
                            // both.
                            String area = ChannelTypeChecks.isNewsSubId(channel) ? "list_followed" : "list_article";
                            String elementArea = FeedsReportUtils.getElementArea(item);
                            if (!TextUtils.isEmpty(elementArea)) {
                                area = elementArea;
                            }
                            ElementExposureReporter reporter = ElementExposureReporter.create().setArea(area).setElementInfo(ElementInfoFactory.itemElementInfo(item)).addParams(item.boss_extra_info).addParam("channel", channel).addParam("page_id", item.pageIdWhenExposure).addParam("tab", item.tabWhenExposure).addParam("rec_tag", item.getFlagType()).addParam("style", FeedsReportUtils.getSubType(item));
                            if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                                reporter.addParam("specialID", item.specialIDBelongto);
                            }
                            if (!TextUtils.isEmpty(ptsId)) {
                                reporter.addParam("style_id", ptsId);
                            }
                            if (ArticleUtils.hasViolaInstance(item)) {
                                reporter.addParam("style_id", "viola");
                            }
                            if (item.getCard() != null) {
                                // show_media and card_type are added only when the item has a
                                // card.
                                reporter.addParam("show_media", item.getCard().show_media).addParam("card_type", item.getCard().cardType);
                            }
                            // has_voice is added only when isVoice is exactly 1.
                            if (item.isVoice == 1) {
                                reporter.addParam("has_voice", item.isVoice);
                            }
                            if (ArticleUtils.isType209(item)) {
                                // course_status is "2" only when topic_info exists with
                                // subscribe_state 1, and "1" otherwise. For example, a null
                                // topic_info gives "1", and courseid then falls back to item.id.
                                reporter.addParam("course_status", String.valueOf((item.topic_info == null || item.topic_info.subscribe_state != 1) ? 1 : 2));
                                reporter.addParam("courseid", item.topic_info != null ? item.topic_info.topicid : item.id);
                            }
                            if (!TextUtils.isEmpty(reasonInfo)) {
                                reporter.addParam("reasonInfo", reasonInfo);
                            }
                            // fillReportParams runs after all the explicit params, just before
                            // sending.
                            FeedsReportUtils.fillReportParams(reporter, item);
                            reporter.send();
                        }
                        // The flag exposure is reported for every drained item, whatever the event
                        // name.
                        RssExpressionHelper.reportFlagExposure(AppGlobals.getApplication(), item);
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * An empty name is replaced by the cell exposure name through flushCurrentExposure, which
     * calls back here once with a non-empty name. Otherwise the drain runs on a pool thread and
     * this method returns at once.
     */
    public void reportAllExposure(final String eventName) {
        if (StringUtils2.isEmpty(eventName)) {
            flushCurrentExposure();
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_report") {
            @Override
            public void run() {
                // Holding lock means only one flush drains at a time. Exposures added during a
                // flush are not blocked, because addExposedItem never takes this lock.
                synchronized (ChannelExposureReporter.this.lock) {
                    try {
                        Iterator<Map.Entry<String, ConcurrentLinkedQueue<Item>>> it = ChannelExposureReporter.this.currentChannelItems.entrySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Map.Entry<String, ConcurrentLinkedQueue<Item>> next = it.next();
                            if (next != null) {
                                String key = next.getKey();
                                // Removing the entry before reporting hands the whole queue to
                                // this flush, and a later first exposure for the channel starts a
                                // fresh queue in addExposedItem.
                                ConcurrentLinkedQueue<Item> queue = ChannelExposureReporter.this.currentChannelItems.remove(key);
                                if (key != null && queue != null) {
                                    // Order matters. recordExposedIds must read the queue before
                                    // reportItems polls it empty, otherwise no ids are recorded
                                    // and repeats count as first-time.
                                    ChannelExposureReporter.this.recordExposedIds(key, queue);
                                    ChannelExposureReporter.this.reportItems(key, queue, eventName);
                                }
                            }
                        }
                        // Pending repeats are drained after all batch queues, inside the same
                        // lock. otherChannelItems is left untouched.
                        ChannelExposureReporter.this.reportPendingTabItems(eventName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 3);
    }

    /**
     * Sends one element exposure per repeated item, removing each channel's queue before draining
     * it; any other event name leaves pendingTabItems as it is. It uses itemElementInfo with "1"
     * and omits the show_media, card_type, has_voice, reasonInfo and style params that reportItems
     * adds.
     */
    public void reportPendingTabItems(String eventName) {
        if (!"boss_listView_articleCellExposure".equals(eventName)) {
            return;
        }
        for (Map.Entry<String, ConcurrentLinkedQueue<Item>> entry : this.pendingTabItems.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                ConcurrentLinkedQueue<Item> queue = this.pendingTabItems.remove(key);
                if (queue != null) {
                    while (true) {
                        Item item = queue.poll();
                        if (item != null) {
                            // Same area rule as in reportItems, decided by the channel key.
                            String area = ChannelTypeChecks.isNewsSubId(key) ? "list_followed" : "list_article";
                            String elementArea = FeedsReportUtils.getElementArea(item);
                            if (!TextUtils.isEmpty(elementArea)) {
                                area = elementArea;
                            }
                            ElementExposureReporter reporter = ElementExposureReporter.create().setArea(area).setElementInfo(ElementInfoFactory.itemElementInfo(item, "1")).addParams(item.boss_extra_info).addParam("channel", key).addParam("page_id", item.pageIdWhenExposure).addParam("rec_tag", item.getFlagType()).addParam("tab", item.tabWhenExposure);
                            if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                                reporter.addParam("specialID", item.specialIDBelongto);
                            }
                            String ptsId = ArticleUtils.getPtsId(item);
                            if (!TextUtils.isEmpty(ptsId)) {
                                reporter.addParam("style_id", ptsId);
                            }
                            if (ArticleUtils.hasViolaInstance(item)) {
                                reporter.addParam("style_id", "viola");
                            }
                            if (ArticleUtils.isType209(item)) {
                                // Same course_status and courseid rule as in reportItems.
                                reporter.addParam("course_status", String.valueOf((item.topic_info == null || item.topic_info.subscribe_state != 1) ? 1 : 2));
                                reporter.addParam("courseid", item.topic_info != null ? item.topic_info.topicid : item.id);
                            }
                            FeedsReportUtils.fillReportParams(reporter, item);
                            // Each repeat is sent individually; no batch event or BossReporter
                            // event goes out for pending items.
                            reporter.send();
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }
}
