package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;

import com.tencent.mtt.base.stat.ViewReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.params.ReportKeys;
import com.tencent.reading.rss.util.ItemUtils;

/**
 * 曝光上报用到的上报回调
 */
public abstract class ExposureReportCallback {
    /**
     * Subclasses record the exposure of the item at the given list index.
     */
    public abstract void addExposure(Item mItem,int mItemIndex);

    /**
     * 用于检测曝光
     * @param v  本身
     * @param item 实体
     */
    public void addDTExposure(View v,Item item){
        // Skipped items get no tags at all.
        if (ItemUtils.shouldSkip(item)){
            return;
        }
        ViewReportHelper.tagView(v, "card");
        // Two tags per view: the card type and the item key. The null check keeps a null item from
        // throwing here.
        ViewReportHelper.tagView(v, ReportKeys.forItem(item==null?"":item.getRowkeyOrId()));
    }
}
