/*
 * Reports a share task when an item event arrives, sending it either to the welfare service or to
 * the red-task report manager. The singleton subscribes to ItemEvent on the event bus in its
 * constructor, which runs the first time getInstance is called. Callers record the shared item and
 * its tab and page id with startTracking or setTrackingInfo. When welfare is disabled, an index-0
 * event is reported only if its item is a video article matching that recorded state, and the
 * state is then cleared. The four fields are written by callers and read by the subscriber.
 */
package com.tencent.reading.kkvideo.utils;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.promotion.redenvelope.IRedTaskReportManager;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

public class ShareReportTracker {

    private ShareReportTracker() {
        EventBus.getInstance().toObservable(ItemEvent.class).subscribe(new Consumer<ItemEvent>() {
            @Override
            public void accept(ItemEvent m1) {
                if (m1 == null) {
                    return;
                }
                // Events with any index other than 0 are dropped, so only index 0 can trigger a
                // report.
                if (m1.index != 0) {
                    return;
                }
                Item item = m1.item;

                // With welfare enabled, the item is reported without checking the recorded state,
                // and that state is left untouched.
                if(AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()){
                    AppManifest.getInstance()
                            .queryService(IWelfareService.class)
                            .reportShareTask(item);
                }else {
                    // This branch needs an earlier startTracking or setTrackingInfo call; without
                    // one sharedItem is null and nothing is reported.
                    if (!isTrackingValid(item)) {
                        return;
                    }
                    AppManifest.getInstance()
                            .queryService(IRedTaskReportManager.class)
                            .doReport("type_share", item);
                    // Clearing after a report means a second event for the same item is ignored
                    // until tracking is started again.
                    reset();
                }
            }
        });
    }

    public static final ShareReportTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ShareReportTracker INSTANCE = new ShareReportTracker();
    }

    private String channel = "";
    private String currentTab = "";
    private String source = "";
    private Item sharedItem;

    /**
     * Matches the event's item to the recorded one by id, and checks that the live page id and tab
     * still equal the captured ones, so a share finishing after the user moved elsewhere is
     * rejected.
     */
    private boolean isTrackingValid(Item item) {
        if (sharedItem == null || item == null) {
            return false;
        }
        boolean result = isVideoArticle(item) &&
                TextUtils.equals(item.getId(), sharedItem.getId()) &&
                TextUtils.equals(channel, PageTracker.getPageId()) &&
                TextUtils.equals(currentTab, INavigateManager.PROXY.get().getCurrentTab());
        return result;
    }

    /**
     * Captures the tab and page id at call time; isTrackingValid later compares them against the
     * live values.
     */
    public void startTracking(String source, Item item) {
        this.currentTab = INavigateManager.PROXY.get().getCurrentTab();
        this.channel = PageTracker.getPageId();
        this.source = source;
        this.sharedItem = item;
    }

    /**
     * Like startTracking but with caller-supplied tab and channel, which must equal the live
     * values when the event arrives for a report to pass.
     */
    public void setTrackingInfo(String currentTab, String channel, String source, Item item) {
        this.currentTab = currentTab;
        this.channel = channel;
        this.source = source;
        this.sharedItem = item;
    }

    private void reset() {
        this.sharedItem = null;
        this.channel = "";
        this.currentTab = "";
    }

    /**
     * Returns true only for an article type of exactly "4" or "101"; a null item or empty type
     * gives false.
     */
    public boolean isVideoArticle(Item item) {
        if (item == null) {
            return false;
        }
        boolean isVideo = false;
        if (!TextUtils.isEmpty(item.getArticletype())) {
            String articleType = item.getArticletype();
            if (articleType.equals("4") || articleType.equals("101")) {
                isVideo = true;
            }
        }
        return isVideo;
    }
}
