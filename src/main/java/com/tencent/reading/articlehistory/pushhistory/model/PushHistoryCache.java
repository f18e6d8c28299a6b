/*
 * Keeps an in-memory list of push history items, deduplicated by item id, with a parallel list of
 * push times and a running per-day group count. addFromModel appends new items from a server model
 * and merges its group, getTimestamp reads a time by list position, and copyFrom replaces this
 * cache's contents with another's.
 */
package com.tencent.reading.articlehistory.pushhistory.model;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 暂且不做持久化
 */
public class PushHistoryCache {

    /**
     * 历史消息
     */
    public List<Item> items = new ArrayList<>();

    /**
     * item 按 id 去重
     */
    private Map<String, String> seenIds = new HashMap<>();

    /**
     * 每条历史消息、对应的推送时间
     */
    private List<Long> timestamps = new ArrayList<>();

    /**
     * 分组信息
     */
    public PushHistoryGroup group = new PushHistoryGroup();

    /**
     * 根据item position 获取推送时间戳
     */
    public long getTimestamp(int pos) {

        // Positions outside the list give 0 rather than an exception; for example with three
        // stored times, pos 3 or -1 returns 0.
        if (timestamps != null && pos >= 0 && pos < timestamps.size()) {
            return timestamps.get(pos);
        }

        return 0;
    }

    public void addFromModel(PushHistoryModel model, PushHistoryGroup pushHistoryGroup) {
        if (model == null) {
            return;
        }

        List<Item> items = model.newslist;
        List<PushHistoryModel.PushInfo> pushInfos = model.pushinfos;

        // newslist and pushinfos are read as parallel lists, so a size mismatch drops the whole
        // model, including its group counts.
        if (items == null || pushInfos == null || items.size() != pushInfos.size()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // Ids already seen are skipped, so the same item arriving in a later page is not
            // listed twice.
            if (!seenIds.containsKey(item.id)) {
                this.items.add(item);
                this.seenIds.put(item.id, "");
                long timestamp = 0;
                try {
                    PushHistoryModel.PushInfo pushInfo = pushInfos.get(i);
                    timestamp = PushHistoryModel.PushInfo.parseTime(pushInfo.time);
                    this.timestamps.add(timestamp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        group.combine(pushHistoryGroup);
    }

    public void copyFrom(PushHistoryCache cache) {
        items.clear();
        seenIds.clear();
        timestamps.clear();
        group.itemList.clear();

        // Lists are copied element by element, so both caches then hold the same Item and PushItem
        // objects; a later combine that adds to a shared PushItem's num changes both.
        items.addAll(cache.items);
        seenIds.putAll(cache.seenIds);
        timestamps.addAll(cache.timestamps);
        group.itemList.addAll(cache.group.itemList);
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}
