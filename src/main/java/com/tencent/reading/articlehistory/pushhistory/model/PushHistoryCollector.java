/*
 * Merges pages of push history into one list with no repeated ids, and keeps each push time at the
 * same index as its item so getPushTime(position) matches items. Group data is merged alongside,
 * and copyFrom replaces the whole state.
 */
package com.tencent.reading.articlehistory.pushhistory.model;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章的推送历史记录数据收集器
 */
public class PushHistoryCollector {

    //用来存储解析完整的有效的新闻数据
    public List<Item>                    items        = new ArrayList<>();
    //用来剔除重复的新闻Map
    private Map<String, String>          seenIds      = new HashMap<>();
    //用来存储对应新闻的时间
    private List<Long>                   pushTimes    = new ArrayList<>();
    //分组历史信息
    public  PushHistoryGroup             historyGroup = new PushHistoryGroup();

    /**
     * The parameter is not the field of the same name. It is folded into this.historyGroup only
     * when both lists are present and the same size; otherwise the whole call does nothing.
     */
    public void addPushHistory(PushHistoryModel model, PushHistoryGroup historyGroup) {
        if (null == model) {
            return;
        }
        List<Item> incomingItems = model.newslist;
        List<PushHistoryModel.PushInfo> pushInfos = model.pushinfos;
        if (null != incomingItems && null != pushInfos && incomingItems.size() == pushInfos.size()) {
            for (int i = 0; i < incomingItems.size(); i++) {
                Item item = incomingItems.get(i);
                // A repeated id is skipped together with its push time, so items and pushTimes
                // stay the same length.
                if (!seenIds.containsKey(item.id)) {
                    //保证添加的文章是新的， 不重复
                    items.add(item);
                    seenIds.put(item.id, "");
                    try {
                        pushTimes.add(PushHistoryModel.PushInfo.parseTime(pushInfos.get(i).time));
                    } catch (NumberFormatException e) {
                        pushTimes.add(0L);
                        e.printStackTrace();
                    }
                }
            }
            //历史分组信息
            this.historyGroup.combine(historyGroup);
        }
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    /**
     * Out-of-range positions such as -1 or pushTimes.size() give 0 instead of throwing.
     */
    public long getPushTime(int position) {
        if (null != pushTimes && position >= 0 && position < pushTimes.size()) {
            return pushTimes.get(position);
        }
        return 0L;
    }

    public void copyFrom(PushHistoryCollector another) {
        items.clear();
        seenIds.clear();
        pushTimes.clear();
        historyGroup.itemList.clear();

        items.addAll(another.items);
        seenIds.putAll(another.seenIds);
        pushTimes.addAll(another.pushTimes);
        historyGroup.itemList.addAll(another.historyGroup.itemList);
    }
}
