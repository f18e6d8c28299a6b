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

/**
 * Singleton that buffers list exposures per channel and reports them in batches. Items seen in the
 * channel named by currentChannel go to currentChannelItems and are flushed once a queue reaches
 * the size limit. Items seen in any other channel wait in otherChannelItems until that channel
 * becomes current. Ids already flushed are kept in reportedIdsByChannel, so a later sighting of
 * the same id goes to pendingTabItems and is reported as a repeated exposure instead.
 */
public class ChannelExposureReporter {
    private static volatile ChannelExposureReporter instance = null;
    public ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> currentChannelItems = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> otherChannelItems = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<Item>> pendingTabItems = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> reportedIdsByChannel = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> videoExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> mediaCardExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> careWorldExposedIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> youngBlockExposedIds = new ConcurrentHashMap<>();
    public String currentChannel = "";
    public Object lock = new Object();

    private ChannelExposureReporter() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the synchronized block.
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
     * Returns a set, so an item queued twice by reference appears once in the batch. Items whose
     * extra "type_inner_article" is "1" are left out of the batch, but they still get per-item
     * events in reportItems, which polls the original queue.
     */
    private HashSet copyWithoutInnerArticles(ConcurrentLinkedQueue<Item> set) {
        HashSet hashSet = new HashSet();
        Iterator<Item> it = set.iterator();
        while (it.hasNext()) {
            Item next = it.next();
            if (!"1".equals(FeedsReportUtils.getExtraString(next, "type_inner_article", null))) {
                hashSet.add(next);
            }
        }
        return hashSet;
    }

    /**
     * Builds one report string per key from the entries that are non-null and hold at least one
     * item, and queues them together as a single ExposureReportEvent. The string is built with the
     * tab current when this runs, not when the items were seen. Nothing is queued if every entry
     * is null or empty.
     */
    public static void reportExposeMap(String str, HashMap<String, ItemExposeReport> map) {
        HashMap map2 = new HashMap();
        for (Map.Entry<String, ItemExposeReport> entry : map.entrySet()) {
            ItemExposeReport value = entry.getValue();
            if (value != null && value.items != null && value.items.size() > 0) {
                String currentTab = INavigateManager.PROXY.get().getCurrentTab();
                map2.put(entry.getKey(), value.getReportStr(currentTab));
            }
        }
        if (map2.size() > 0) {
            ExposureReportEvent exposureReportEvent = new ExposureReportEvent();
            exposureReportEvent.setReportMap(map2);
            ChannelExposeManager.getInstance().addExposureEvent(exposureReportEvent);
            // Only for key "daily_timeline": records whether the batch left while the app was in
            // the foreground or in the background.
            if ("daily_timeline".equals(str)) {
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
     * positive, otherwise 20. The result is true once i reaches the threshold; with the default,
     * the 20th queued item triggers a flush.
     */
    private boolean isOverExposeLimit(int i) {
        int itemExposeSize;
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() == null || NewsRemoteConfigHelper.getInstance().getRemoteConfig().getItemExposeSize() <= 0) {
            itemExposeSize = 20;
        } else {
            itemExposeSize = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getItemExposeSize();
        }
        return i >= itemExposeSize;
    }

    private boolean isVideoItem(Item item) {
        return "4".equals(item.getArticletype());
    }

    private boolean isMediaCardItem(Item item) {
        return "205".equals(item.getArticletype());
    }

    private boolean isZhuantiItem(Item item) {
        return "100".equals(item.getArticletype()) && "1".equals(item.zhuantiType);
    }

    private boolean isYoungBlockItem(Item item) {
        return "119".equals(item.getArticletype());
    }

    private boolean hasGodComment(Item item) {
        // Counts only god comment types 2 and 3 that have at least one entry.
        return item.getGodCommentInfo().length > 0 && (item.godCommentType == 2 || item.godCommentType == 3);
    }

    public void flushCurrentExposure() {
        reportAllExposure("boss_listView_articleCellExposure");
    }

    /**
     * Null or empty names are ignored and leave currentChannel unchanged. When a channel becomes
     * current, the items gathered while it was not current move into its current queue, merged
     * with any existing one. If the merged size reaches the limit, a flush runs. Exceptions are
     * printed and swallowed.
     */
    public void setCurrentChannel(String str) {
        try {
            boolean zIsOverExposeLimit = false;
            if (str != null) {
                if (str.length() <= 0) {
                    return;
                }
                this.currentChannel = str;
                if (!StringUtils2.isEmpty(str) && this.otherChannelItems.containsKey(str)) {
                    ConcurrentLinkedQueue<Item> queueRemove = this.otherChannelItems.remove(str);
                    ConcurrentLinkedQueue<Item> queue = this.currentChannelItems.get(str);
                    // If both maps held the same queue object, addAll would add the queue to
                    // itself, so merging is skipped in that case.
                    if (queueRemove != queue) {
                        if (queue != null) {
                            queue.addAll(queueRemove);
                            zIsOverExposeLimit = isOverExposeLimit(queue.size());
                        } else {
                            this.currentChannelItems.put(str, queueRemove);
                            zIsOverExposeLimit = isOverExposeLimit(queueRemove.size());
                        }
                        if (zIsOverExposeLimit) {
                            flushCurrentExposure();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one exposure of item in channel str. The call is ignored if item is null, its id is
     * empty, or the channel is null or empty. The per-type side events below fire at most once per
     * id per channel, independently of the batch path. The god comment event fires on every call.
     * Exceptions are printed and swallowed.
     */
    public void addExposedItem(String str, Item item) {
        ConcurrentLinkedQueue<String> concurrentLinkedQueue;
        ConcurrentLinkedQueue<Item> concurrentLinkedQueueRemove;
        try {
            if (item != null) {
                if (!StringUtils2.isEmpty(item.getId()) && str != null && str.length() != 0) {
                    // Stamped at exposure time so that a report sent later, from a batch flush,
                    // carries the session and page that were current when the item was seen.
                    item.tabWhenExposure = PageTracker.currentSessionValue;
                    item.pageIdWhenExposure = PageTracker.currentPageId;
                    ConcurrentLinkedQueue<Item> concurrentLinkedQueue3 = null;
                    if (str.equals(this.currentChannel)) {
                        if (!this.currentChannelItems.containsKey(str)) {
                            concurrentLinkedQueueRemove = new ConcurrentLinkedQueue<>();
                        } else {
                            concurrentLinkedQueueRemove = this.currentChannelItems.get(str);
                        }
                    } else {
                        if (!this.otherChannelItems.containsKey(str)) {
                            concurrentLinkedQueueRemove = new ConcurrentLinkedQueue<>();
                        } else {
                            concurrentLinkedQueueRemove = this.otherChannelItems.get(str);
                        }
                    }
                    if (this.reportedIdsByChannel.containsKey(str)) {
                        concurrentLinkedQueue = this.reportedIdsByChannel.get(str);
                    } else {
                        concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
                    }
                    if (this.pendingTabItems.containsKey(str)) {
                        concurrentLinkedQueue3 = this.pendingTabItems.get(str);
                    } else {
                        concurrentLinkedQueue3 = new ConcurrentLinkedQueue<>();
                    }
                    // Dedup works by reference against items still queued and by id against ids
                    // already flushed. A hit on either sends the item to the repeated-exposure
                    // path below.
                    if (!concurrentLinkedQueueRemove.contains(item) && !concurrentLinkedQueue.contains(item.getId())) {
                        concurrentLinkedQueueRemove.add(item);
                        if (str.equals(this.currentChannel)) {
                            // A freshly created queue is stored only after it holds the item.
                            if (!this.currentChannelItems.containsKey(str)) {
                                this.currentChannelItems.put(str, concurrentLinkedQueueRemove);
                            }
                            if (isOverExposeLimit(concurrentLinkedQueueRemove.size())) {
                                flushCurrentExposure();
                            }
                        } else {
                            // Items for a channel that is not current are never flushed from here;
                            // they wait until setCurrentChannel moves them over.
                            this.otherChannelItems.put(str, concurrentLinkedQueueRemove);
                        }
                        // Article type "201" with ptype 3 also records the push box time and sends
                        // push block event 256.
                        if ("201".equals(item.getArticletype()) && 3 == item.getPtype()) {
                            ConfigPrefs.setLastPushBoxTime(System.currentTimeMillis());
                            AppManifest.getInstance().queryService(IPushService.class).reportPushBlockEvent(256, "");
                        }
                    } else {
                        // Already queued or already reported: keep it for the repeated-exposure report
                        if (str.equals(this.currentChannel)) {
                            // Repeats seen in a channel that is not current are dropped; only the
                            // current channel's repeats are kept.
                            concurrentLinkedQueue3.add(item);
                            if (!this.pendingTabItems.containsKey(str)) {
                                this.pendingTabItems.put(str, concurrentLinkedQueue3);
                            }
                            if (isOverExposeLimit(concurrentLinkedQueue3.size())) {
                                flushCurrentExposure();
                            }
                        }
                    }
                    // Each video id is reported to "list_video_exposure" once per channel. This
                    // class never clears the id set, so it lasts as long as the singleton.
                    if (isVideoItem(item) && (!this.videoExposedIds.containsKey(str) || this.videoExposedIds.get(str) == null || !this.videoExposedIds.get(str).contains(item.getId()))) {
                        final PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                        String id = item.getId();
                        propertiesSafeWrapper.put("id", id);
                        propertiesSafeWrapper.put("chlid", str);
                        // The event is sent on the thread pool, so the caller does not wait on
                        // reporting.
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_video_exposure") {
                            @Override
                            public void run() {
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "list_video_exposure", propertiesSafeWrapper);
                            }
                        }, 3);
                        if (this.videoExposedIds.containsKey(str) && this.videoExposedIds.get(str) != null) {
                            this.videoExposedIds.get(str).add(id);
                        } else {
                            ConcurrentLinkedQueue<String> concurrentLinkedQueue4 = new ConcurrentLinkedQueue<>();
                            concurrentLinkedQueue4.add(id);
                            this.videoExposedIds.put(str, concurrentLinkedQueue4);
                        }
                    }
                    // Same once-per-id-per-channel rule as for videos, tracked in its own id set.
                    if (isMediaCardItem(item) && (!this.mediaCardExposedIds.containsKey(str) || this.mediaCardExposedIds.get(str) == null || !this.mediaCardExposedIds.get(str).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_mediacard_exposure") {
                            @Override
                            public void run() {
                                MediaReportEvent.newBuilder(AppGlobals.getApplication()).setEventName("boss_tl_recommedcard_exposure").build().report();
                            }
                        }, 3);
                        String id2 = item.getId();
                        if (this.mediaCardExposedIds.containsKey(str) && this.mediaCardExposedIds.get(str) != null) {
                            this.mediaCardExposedIds.get(str).add(id2);
                        } else {
                            ConcurrentLinkedQueue<String> concurrentLinkedQueue5 = new ConcurrentLinkedQueue<>();
                            concurrentLinkedQueue5.add(id2);
                            this.mediaCardExposedIds.put(str, concurrentLinkedQueue5);
                        }
                    }
                    // Requires article type "100" and zhuantiType "1". The event is sent once per
                    // id per channel.
                    if (isZhuantiItem(item) && (!this.careWorldExposedIds.containsKey(str) || this.careWorldExposedIds.get(str) == null || !this.careWorldExposedIds.get(str).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_care_world_block_exposure") {
                            @Override
                            public void run() {
                                PropertiesSafeWrapper propertiesSafeWrapper2 = new PropertiesSafeWrapper();
                                propertiesSafeWrapper2.put("from", str);
                                propertiesSafeWrapper2.put("id", item.getId());
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_careworld_card_exposure", propertiesSafeWrapper2);
                            }
                        }, 3);
                        String id3 = item.getId();
                        if (this.careWorldExposedIds.containsKey(str) && this.careWorldExposedIds.get(str) != null) {
                            this.careWorldExposedIds.get(str).add(id3);
                        } else {
                            ConcurrentLinkedQueue<String> concurrentLinkedQueue6 = new ConcurrentLinkedQueue<>();
                            concurrentLinkedQueue6.add(id3);
                            this.careWorldExposedIds.put(str, concurrentLinkedQueue6);
                        }
                    }
                    // Theme blocks are reported once per id per channel, with the item id sent as
                    // "theme_id".
                    if (isYoungBlockItem(item) && (!this.youngBlockExposedIds.containsKey(str) || this.youngBlockExposedIds.get(str) == null || !this.youngBlockExposedIds.get(str).contains(item.getId()))) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_young_block_exposure") {
                            @Override
                            public void run() {
                                PropertiesSafeWrapper propertiesSafeWrapper2 = new PropertiesSafeWrapper();
                                propertiesSafeWrapper2.put("chlid", str);
                                propertiesSafeWrapper2.put("theme_id", item.getId());
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_theme_exposure", propertiesSafeWrapper2);
                            }
                        }, 3);
                        String id4 = item.getId();
                        if (this.youngBlockExposedIds.containsKey(str) && this.youngBlockExposedIds.get(str) != null) {
                            this.youngBlockExposedIds.get(str).add(id4);
                        } else {
                            ConcurrentLinkedQueue<String> concurrentLinkedQueue7 = new ConcurrentLinkedQueue<>();
                            concurrentLinkedQueue7.add(id4);
                            this.youngBlockExposedIds.put(str, concurrentLinkedQueue7);
                        }
                    }
                    // No per-id memory here: the god comment event goes out every time the item is
                    // added.
                    if (hasGodComment(item)) {
                        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_list_young_block_exposure") {
                            @Override
                            public void run() {
                                PropertiesSafeWrapper propertiesSafeWrapper2 = new PropertiesSafeWrapper();
                                propertiesSafeWrapper2.put("chlid", str);
                                propertiesSafeWrapper2.put("is_timeline", true);
                                Item item2 = item;
                                String articletype = "";
                                propertiesSafeWrapper2.put("article_type", item2 == null ? "" : item2.getArticletype());
                                Item item3 = item;
                                if (item3 != null) {
                                    articletype = item3.getId();
                                }
                                propertiesSafeWrapper2.put("article_id", articletype);
                                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_godcomments_exposure", propertiesSafeWrapper2);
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
     * Appends the ids of flushed items to the channel's reported set, so later sightings of those
     * ids count as repeats. Null items are skipped. Ids are appended without checking, so the
     * queue can hold duplicates and keeps growing.
     */
    public void recordExposedIds(String str, ConcurrentLinkedQueue<Item> concurrentLinkedQueue) {
        ConcurrentLinkedQueue<String> concurrentLinkedQueue2 = this.reportedIdsByChannel.get(str);
        if (concurrentLinkedQueue2 == null) {
            concurrentLinkedQueue2 = new ConcurrentLinkedQueue<>();
        }
        Iterator<Item> it = concurrentLinkedQueue.iterator();
        while (it.hasNext()) {
            Item next = it.next();
            if (next != null) {
                concurrentLinkedQueue2.add(next.getId());
            }
        }
        if (!this.reportedIdsByChannel.containsKey(str)) {
            this.reportedIdsByChannel.put(str, concurrentLinkedQueue2);
        }
    }

    /**
     * Sends one batch event for the channel, then drains the queue and sends one event named str2
     * per item. Does nothing for a null or empty queue or an empty channel. Because the loop
     * polls, the caller's queue is left empty.
     */
    public void reportItems(String str, ConcurrentLinkedQueue<Item> concurrentLinkedQueue, String str2) {
        if (concurrentLinkedQueue != null && concurrentLinkedQueue.size() > 0 && !StringUtils2.isEmpty(str)) {
            HashMap<String, ItemExposeReport> map = new HashMap<>();
            ItemExposeReport itemExposeReport = new ItemExposeReport();
            itemExposeReport.items = copyWithoutInnerArticles(concurrentLinkedQueue);
            map.put(str, itemExposeReport);
            // The batch is built while the queue still holds every item; the loop below then
            // empties it.
            reportExposeMap(str, map);
            while (true) {
                Item itemPoll = concurrentLinkedQueue.poll();
                if (itemPoll != null) {
                    if (itemPoll != null) {
                        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                        propertiesSafeWrapper.put("channel", str);
                        propertiesSafeWrapper.put("newsId", itemPoll.getId());
                        propertiesSafeWrapper.put("seq_no", itemPoll.getSeq_no());
                        propertiesSafeWrapper.put("alg_version", itemPoll.getAlg_version());
                        propertiesSafeWrapper.put("picShowType", itemPoll.getPicShowType());
                        propertiesSafeWrapper.put("articletype", itemPoll.getArticletype());
                        propertiesSafeWrapper.put("commentCount", itemPoll.getNotecount());
                        propertiesSafeWrapper.put("cardShowType", itemPoll.getCardShowType());
                        propertiesSafeWrapper.put("flagType", itemPoll.getFlagType());
                        propertiesSafeWrapper.put("currentTab", itemPoll.tabWhenExposure);
                        String str3 = itemPoll.reasonInfo;
                        if (!TextUtils.isEmpty(str3)) {
                            propertiesSafeWrapper.put("reasonInfo", str3);
                        }
                        RssCatListItem card = itemPoll.getCard();
                        if (card != null) {
                            propertiesSafeWrapper.put("show_media", card.show_media);
                        }
                        if (WeiboListHelper.canFollow(itemPoll)) {
                            propertiesSafeWrapper.put("isSub", AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(itemPoll.card));
                        }
                        // "media_center_weibo_" is checked first, so a channel containing both
                        // substrings gets "media".
                        if (str.contains("media_center_weibo_")) {
                            propertiesSafeWrapper.put("user_center", "media");
                        } else {
                            if (str.contains("person_weibo_article_")) {
                                propertiesSafeWrapper.put("user_center", "common");
                            }
                        }
                        if ("100".equals(itemPoll.getArticletype())) {
                            propertiesSafeWrapper.put("detailShowType", itemPoll.detailShowType);
                            propertiesSafeWrapper.put("zhuantiType", itemPoll.zhuantiType);
                        }
                        propertiesSafeWrapper.put("videoCommon", itemPoll.getVideoCommon());
                        String ptsId = ArticleUtils.getPtsId(itemPoll);
                        if (!TextUtils.isEmpty(ptsId)) {
                            propertiesSafeWrapper.put("style_id", ptsId);
                        }
                        // Checked after ptsId, so "viola" overwrites any style_id set just above.
                        if (ArticleUtils.hasViolaInstance(itemPoll)) {
                            propertiesSafeWrapper.put("style_id", "viola");
                        }
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), str2, propertiesSafeWrapper);
                        // The element exposure with area and extra params is sent only for the
                        // default list event name.
                        if ("boss_listView_articleCellExposure".equals(str2)) {
                            // The area defaults by channel type, and a non-empty item-specific
                            // area overrides it.
                            String items_area = ChannelTypeChecks.isNewsSubId(str) ? "list_followed" : "list_article";
                            String elementArea = FeedsReportUtils.getElementArea(itemPoll);
                            if (!TextUtils.isEmpty(elementArea)) {
                                items_area = elementArea;
                            }
                            ElementExposureReporter elementExposureReporterAddParam = ElementExposureReporter.create().setArea(items_area).setElementInfo(ElementInfoFactory.itemElementInfo(itemPoll)).addParams(itemPoll.boss_extra_info).addParam("channel", str).addParam("page_id", itemPoll.pageIdWhenExposure).addParam("tab", itemPoll.tabWhenExposure).addParam("rec_tag", itemPoll.getFlagType()).addParam("style", FeedsReportUtils.getSubType(itemPoll));
                            if (!TextUtils.isEmpty(itemPoll.specialIDBelongto)) {
                                elementExposureReporterAddParam.addParam("specialID", itemPoll.specialIDBelongto);
                            }
                            if (!TextUtils.isEmpty(ptsId)) {
                                elementExposureReporterAddParam.addParam("style_id", ptsId);
                            }
                            if (ArticleUtils.hasViolaInstance(itemPoll)) {
                                elementExposureReporterAddParam.addParam("style_id", "viola");
                            }
                            if (itemPoll.getCard() != null) {
                                elementExposureReporterAddParam.addParam("show_media", itemPoll.getCard().show_media).addParam("card_type", itemPoll.getCard().cardType);
                            }
                            if (itemPoll.isVoice == 1) {
                                elementExposureReporterAddParam.addParam("has_voice", itemPoll.isVoice);
                            }
                            if (ArticleUtils.isType209(itemPoll)) {
                                // course_status is 2 when topic_info exists with subscribe_state
                                // 1, and 1 otherwise, including when topic_info is missing.
                                // courseid falls back to the item id.
                                elementExposureReporterAddParam.addParam("course_status", String.valueOf((itemPoll.topic_info == null || itemPoll.topic_info.subscribe_state != 1) ? 1 : 2));
                                elementExposureReporterAddParam.addParam("courseid", itemPoll.topic_info != null ? itemPoll.topic_info.topicid : itemPoll.id);
                            }
                            if (!TextUtils.isEmpty(str3)) {
                                elementExposureReporterAddParam.addParam("reasonInfo", str3);
                            }
                            FeedsReportUtils.fillReportParams(elementExposureReporterAddParam, itemPoll);
                            elementExposureReporterAddParam.send();
                        }
                        RssExpressionHelper.reportFlagExposure(AppGlobals.getApplication(), itemPoll);
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * An empty event name falls back to flushCurrentExposure, which calls back once with
     * "boss_listView_articleCellExposure". The work runs on a pool thread under lock, so two
     * flushes never drain the maps at the same time.
     */
    public void reportAllExposure(final String str) {
        if (StringUtils2.isEmpty(str)) {
            flushCurrentExposure();
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("ChannelExposureReporter_report") {
            @Override
            public void run() {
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
                                // Each channel's queue is detached before it is reported, so the
                                // next exposure for that channel starts a fresh queue.
                                ConcurrentLinkedQueue<Item> queueRemove = ChannelExposureReporter.this.currentChannelItems.remove(key);
                                if (key != null && queueRemove != null) {
                                    // Ids are recorded before the items are reported, so any
                                    // sighting after this point is treated as a repeat.
                                    ChannelExposureReporter.this.recordExposedIds(key, queueRemove);
                                    ChannelExposureReporter.this.reportItems(key, queueRemove, str);
                                }
                            }
                        }
                        // Repeated exposures are flushed in the same pass and under the same lock
                        // as the batches.
                        ChannelExposureReporter.this.reportPendingTabItems(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 3);
    }

    /**
     * Runs only for the default list event name; other names leave pending repeats queued. Each
     * channel's queue is removed, then drained item by item.
     */
    public void reportPendingTabItems(String str) {
        if (!"boss_listView_articleCellExposure".equals(str)) {
            return;
        }
        for (Map.Entry<String, ConcurrentLinkedQueue<Item>> entry : this.pendingTabItems.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                ConcurrentLinkedQueue<Item> queueRemove = this.pendingTabItems.remove(key);
                if (queueRemove != null) {
                    while (true) {
                        Item itemPoll = queueRemove.poll();
                        if (itemPoll != null) {
                            String items_area = ChannelTypeChecks.isNewsSubId(key) ? "list_followed" : "list_article";
                            String elementArea = FeedsReportUtils.getElementArea(itemPoll);
                            if (!TextUtils.isEmpty(elementArea)) {
                                items_area = elementArea;
                            }
                            // itemElementInfo is called with "1" here, unlike first exposures.
                            // This report carries no "style", "show_media", "card_type",
                            // "has_voice" or "reasonInfo" params.
                            ElementExposureReporter elementExposureReporterAddParam = ElementExposureReporter.create().setArea(items_area).setElementInfo(ElementInfoFactory.itemElementInfo(itemPoll, "1")).addParams(itemPoll.boss_extra_info).addParam("channel", key).addParam("page_id", itemPoll.pageIdWhenExposure).addParam("rec_tag", itemPoll.getFlagType()).addParam("tab", itemPoll.tabWhenExposure);
                            if (!TextUtils.isEmpty(itemPoll.specialIDBelongto)) {
                                elementExposureReporterAddParam.addParam("specialID", itemPoll.specialIDBelongto);
                            }
                            String ptsId = ArticleUtils.getPtsId(itemPoll);
                            if (!TextUtils.isEmpty(ptsId)) {
                                elementExposureReporterAddParam.addParam("style_id", ptsId);
                            }
                            if (ArticleUtils.hasViolaInstance(itemPoll)) {
                                elementExposureReporterAddParam.addParam("style_id", "viola");
                            }
                            if (ArticleUtils.isType209(itemPoll)) {
                                elementExposureReporterAddParam.addParam("course_status", String.valueOf((itemPoll.topic_info == null || itemPoll.topic_info.subscribe_state != 1) ? 1 : 2));
                                elementExposureReporterAddParam.addParam("courseid", itemPoll.topic_info != null ? itemPoll.topic_info.topicid : itemPoll.id);
                            }
                            FeedsReportUtils.fillReportParams(elementExposureReporterAddParam, itemPoll);
                            elementExposureReporterAddParam.send();
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }
}
