/*
 * Builds parameter maps for item-based and channel-based video reporting and attaches them to
 * views as element or page data. Item maps start from the item's base or page parameters plus its
 * vid, and channel maps take the page tracker's current session. Click helpers also mark the view
 * with the click report policy.
 */
package com.tencent.reading.video.report;

import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频相关信息上报类
 */
public class VideoReportUtils {

    public static Map<String, String> getReportParams(Item item, String channelId) {
        if (item == null) {
            // Returns null for a null item, so callers must check before copying the result.
            return null;
        }
        Map<String, String> params = new HashMap<>(ItemReportHelper.getBaseParams(item));
        // The copy drops backend_info and adds the item's vid, leaving the helper's own map
        // unchanged.
        params.remove("backend_info");
        params.put("vid", VideoItemUtils.getVid3(item));
        return params;
    }

    public static Map<String, String> getChannelParams(String key) {
        Map<String, String> params = new HashMap<>();
        // The key argument becomes dt_pgid, while channel_id and tab_id come from the tracker's
        // current session key and value.
        params.put("channel_id", PageTracker.currentSessionKey);
        params.put("dt_pgid", key);
        params.put("tab_id", PageTracker.currentSessionValue);
        return params;
    }

    public static void reportExposure(View view, Item item, String part, String channelId) {
        if (item == null || view == null) {
            return;
        }
        VideoReporter.setElementId(view, part);
        Map<String, Object> map = new HashMap<String, Object>(ItemReportHelper.getPageParams(item, channelId));
        map.put("vid", VideoItemUtils.getVid3(item));
        // dt_pgid is removed, so exposure params carry vid but no page id.
        map.remove("dt_pgid");
        VideoReporter.setElementParams(view, map);
    }

    public static void reportView(View view, String key) {
        VideoReporter.setPageId(view, key);
        // Pages get an empty parameter map, so only the page id identifies them.
        VideoReporter.setPageParams(view, new HashMap<>());
    }

    public static void reportClick(Item item, String channelId, String part, String act, Object view, Map<String, String> extraParams) {
        // The item check also keeps getReportParams from returning null into the map copy below.
        if (item == null || view == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(getReportParams(item, channelId));
        params.put("click_type", "single");
        params.put("eid", part);
        params.put("actionid", act);
        if (extraParams != null) {
            // Extra params go in after the fixed keys and may overwrite click_type, eid or
            // actionid.
            params.putAll(extraParams);
        }
        // vid is put last, so the item's own vid wins over any vid in extraParams.
        params.put("vid", VideoItemUtils.getVid3(item));
        VideoReporter.setElementId(view, part);
        VideoReporter.setElementParams(view, params);
        VideoReport.setElementReportPolicy(view, ReportPolicy.REPORT_POLICY_CLICK);
    }

    public static void reportClick(String channelId, String part, String act, Object view, Map<String, String> extraParams) {
        if (view == null) {
            return;
        }
        // Here channelId is passed as the page-key argument, so it ends up as dt_pgid.
        Map<String, Object> params = new HashMap<>(getChannelParams(channelId));
        params.put("click_type", "single");
        params.put("eid", part);
        params.put("actionid", act);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        VideoReporter.setElementId(view, part);
        VideoReporter.setElementParams(view, params);
        VideoReport.setElementReportPolicy(view, ReportPolicy.REPORT_POLICY_CLICK);
    }

}
