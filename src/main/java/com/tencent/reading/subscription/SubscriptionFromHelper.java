/*
 * Stamps a source string on the local ExtraInfo of subscription items, for a single item or for a
 * whole list.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.CollectionUtils;

import java.util.Collection;
import java.util.List;

/**
 * Description: 订阅来源统一设置
 */

public class SubscriptionFromHelper {
    /**
     * A null or empty list does nothing. The raw list may mix types, and elements that are not
     * RssCatListItem are skipped. An existing ExtraInfo keeps its other fields, and only from
     * changes.
     */
    public static void setFromForList(List list, String from) {
        if (CollectionUtils.isEmpty((Collection) list)) {
            return;
        }

        for (Object item : list) {
            if (item instanceof RssCatListItem) {
                RssCatListItem item1 = (RssCatListItem) item;
                if (item1.mLocalExtraInfo != null) {
                    item1.mLocalExtraInfo.from = from;
                } else {
                    ExtraInfo localExtraInfo = new ExtraInfo();
                    localExtraInfo.from = from;
                    item1.mLocalExtraInfo = localExtraInfo;
                }
            }
        }
    }

    /**
     * Unlike setFromForList, this always replaces mLocalExtraInfo with a fresh ExtraInfo, so any
     * other fields it held are lost.
     */
    public static void setFrom(RssCatListItem item, String from) {
        if (item == null) return;
        ExtraInfo localExtraInfo = new ExtraInfo();
        localExtraInfo.from = from;
        item.mLocalExtraInfo = localExtraInfo;
    }
}
