/*
 * Writes a source tag into the local extra info of subscription items, either for one item or for
 * every RssCatListItem in a list.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

/**
 * 设置订阅项的来源
 */
public class SubscriptionFromSetter {

    public static void setFrom(RssCatListItem channelItem, String source) {
        if (channelItem == null) {
            return;
        }
        // Always builds a new ExtraInfo, so any other fields in the item's previous extra info are
        // dropped.
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.from = source;
        channelItem.mLocalExtraInfo = extraInfo;
    }

    public static void setFromAll(List dataList, String source) {
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        // Entries that are not RssCatListItem, including nulls, are skipped.
        for (Object item : dataList) {
            if (item instanceof RssCatListItem) {
                RssCatListItem channelItem = (RssCatListItem) item;
                // Unlike setFrom, an existing ExtraInfo is kept and only its from field is
                // overwritten.
                if (channelItem.mLocalExtraInfo != null) {
                    channelItem.mLocalExtraInfo.from = source;
                } else {
                    ExtraInfo extraInfo = new ExtraInfo();
                    extraInfo.from = source;
                    channelItem.mLocalExtraInfo = extraInfo;
                }
            }
        }
    }
}
