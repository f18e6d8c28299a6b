package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.util.ArticleUtils;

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
        if (ArticleUtils.isSpecialArticleType(item)){
            return;
        }
        VideoReporter.setElementId(v, "card");
        // Two tags per view: the card type and the item's params. A null item gives no item
        // params.
        VideoReporter.setElementParams(v, ItemReportHelper.buildReportParams(item));
    }
}
