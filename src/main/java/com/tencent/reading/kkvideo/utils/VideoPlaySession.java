/*
 * Holds which Item is playing and the tab, channel and source it was played from, as a lazily
 * created process-wide singleton. Creating it subscribes to ItemEvent on the event bus for the
 * rest of the process. Each event with index 0 reports a share task for its item to the welfare
 * service.
 */
package com.tencent.reading.kkvideo.utils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Video play session, record play info.
 */
public class VideoPlaySession {

    private Item currentItem;
    private String tabName = "";
    private String channelId = "";
    public String sourceName = "";

    /**
     * Holder idiom: the instance, and with it the event subscription, is created on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static final VideoPlaySession INSTANCE = new VideoPlaySession();
    }

    private VideoPlaySession() {
        EventBus.getInstance().toObservable(ItemEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                handleEvent((ItemEvent) event);
            }

            public void handleEvent(ItemEvent event) {
                if (null == event) {
                    return;
                }
                // Events with any other index are ignored.
                if (event.index == 0) {
                    Item item = event.item;
                    AppManifest.getInstance().queryService(IWelfareService.class).reportShareTask(item);
                }
            }
        });
    }

    public static final VideoPlaySession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 只设置了当前播放的Item和来源
     * tab和channel继承聚合页
     */
    public void setPlayInfo(String sourceName, Item item) {
        // Tab and channel come from the current navigation tab and page state at call time, not
        // from the caller.
        this.tabName = INavigateManager.PROXY.get().getCurrentTab();
        this.channelId = VideoPageState.getCurrentPageId();
        this.sourceName = sourceName;
        this.currentItem = item;
    }


    public void setPlayInfoWithTab(String tabName, String channelId, String sourceName, Item item) {
        this.tabName = tabName;
        this.channelId = channelId;
        this.sourceName = sourceName;
        this.currentItem = item;
    }

}
