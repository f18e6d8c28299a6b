package com.tencent.reading.report.helper;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the element and page params that the DT report attaches to an item's views: the item's
 * rowkey, its media (puin) and backend info, and the page the user is on (dt_pgid, channel_id,
 * tab_id, from PageTracker). Every call returns a new map that the caller may change.
 */
public class ItemReportHelper {

    /**
     * The item's own params: rowkey, puin and backend_info. A null item gives an empty map.
     */
    public static Map<String, String> getBaseParams(Item item) {
        Map<String, String> params = new HashMap<>();
        if (item == null) {
            return params;
        }
        params.put("rowkey", item.getRowkeyOrId());
        params.put("puin", item.getChlid() != null ? item.getChlid() : "");
        params.put("article_type", item.getArticletype());
        params.put("backend_info", item.backendInfo);
        return params;
    }

    /**
     * The base params plus the current page: dt_pgid, tab_id and channel_id, which is the given
     * channel or, when that is empty, the current session's.
     */
    public static Map<String, String> getPageParams(Item item, String channelId) {
        Map<String, String> params = getBaseParams(item);
        params.put("dt_pgid", PageTracker.currentPageId);
        params.put("channel_id", TextUtils.isEmpty(channelId) ? PageTracker.currentSessionKey : channelId);
        params.put("tab_id", PageTracker.currentSessionValue);
        return params;
    }

    public static Map<String, String> getReportParams(Item item) {
        return getPageParams(item, null);
    }

    public static Map<String, String> getItemReportParams(Item item) {
        return getReportParams(item);
    }

    public static Map<String, String> createReportMap(Item item) {
        return getReportParams(item);
    }

    public static Map<String, String> getParams(Item item) {
        return getReportParams(item);
    }

    public static Map<String, String> getItemParams(Item item) {
        return getReportParams(item);
    }

    /**
     * The item's report params in the form that VideoReporter.setElementParams takes.
     */
    public static Map<String, Object> buildReportParams(Item item) {
        return new HashMap<String, Object>(getReportParams(item));
    }

    public static Map<String, Object> getReportMap(Item item) {
        return buildReportParams(item);
    }

    public static Map<String, Object> buildItemParams(Item item) {
        return buildReportParams(item);
    }

    public static Map<String, Object> buildParams(Item item) {
        return buildReportParams(item);
    }

    public static Map<String, Object> getItemReportParamsObject(Item item) {
        return buildReportParams(item);
    }

    /**
     * The params of a single click on an element that stands for the item with this rowkey.
     */
    public static Map<String, Object> buildReportParams(String rowkey, String eid, String actionId) {
        Map<String, Object> params = newParams();
        params.put("rowkey", rowkey);
        params.put("eid", eid);
        params.put("actionid", actionId);
        params.put("click_type", "single");
        return params;
    }

    /**
     * The current page's params (dt_pgid, channel_id, tab_id), for an element that stands for no
     * item.
     */
    public static Map<String, Object> newParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("dt_pgid", PageTracker.currentPageId);
        params.put("channel_id", PageTracker.currentSessionKey);
        params.put("tab_id", PageTracker.currentSessionValue);
        return params;
    }

    public static Map<String, Object> create() {
        return newParams();
    }

    /**
     * Tags the view as the element eid, clicked once with the action actionId.
     */
    public static void reportClick(View view, String eid, String actionId) {
        Map<String, Object> params = newParams();
        params.put("eid", eid);
        params.put("actionid", actionId);
        params.put("click_type", "single");
        VideoReporter.setElementId(view, eid);
        VideoReporter.setElementParams(view, params);
    }

    public static void report(View view, String eid, String actionId) {
        reportClick(view, eid, actionId);
    }
}
