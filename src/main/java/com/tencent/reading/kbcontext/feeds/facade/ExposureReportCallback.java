/*
 * Base class for exposure reporting. Subclasses must supply addExposure. addDTExposure is
 * concrete: it tags a card view with VideoReporter element fields unless the item is a special
 * article type.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.util.ArticleUtils;

public abstract class ExposureReportCallback {
    public abstract void addExposure(Item item, int pos);

    public void addDTExposure(View rootView, Item item) {

        if (ArticleUtils.isSpecialArticleType(item)) {//特殊item不上报 
            return;
        }
        VideoReporter.setElementId(rootView, "card");
        // The reuse id is built from the item's hashCode. For example, an item whose hashCode is
        // 42 gets channel_list_42.
        VideoReporter.setElementReuseIdentifier(rootView, "channel_list_" + item.hashCode());
        VideoReporter.setElementParams(rootView, ItemReportHelper.buildReportParams(item));
    }
}
