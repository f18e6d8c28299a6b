/*
 * Tags feed item views for exposure reporting by joining each item's report params with fixed
 * extra params given at construction. The class is abstract, so a subclass must complete the rest
 * of ExposureReportCallback.
 */
package com.tencent.reading.mediacenter;

import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.util.ArticleUtils;

import java.util.Map;

public abstract class MediaExposureReportCallback extends ExposureReportCallback {
    private Map<String, Object> extraParams;

    public MediaExposureReportCallback(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void addDTExposure(View view, Item item) {
        // Items of a special article type get no element id or params.
        if (ArticleUtils.isSpecialArticleType(item)) {
            return;
        }
        VideoReporter.setElementId(view, "card");
        // The reuse id comes from the item's hash code, so equal hashes share an identifier.
        VideoReporter.setElementReuseIdentifier(view, "channel_list_" + item.hashCode());
        Map<String, Object> map = ItemReportHelper.buildReportParams(item);
        // Extras are merged after the item params, so they win on shared keys; extraParams must
        // not be null.
        map.putAll(extraParams);
        VideoReporter.setElementParams(view, map);
    }
}
