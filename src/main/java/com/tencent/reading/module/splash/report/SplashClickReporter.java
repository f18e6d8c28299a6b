package com.tencent.reading.module.splash.report;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashClickReporter {
    /**
     * Sets pageId as the page id of view and starts an exposure pass. A null view or an empty id
     * leaves the view untouched.
     */
    public static void bindPage(View view, String pageId) {
        if (view != null) {
            if (TextUtils.isEmpty(pageId)) {
                return;
            }
            VideoReporter.setPageId(view, pageId);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("dt_pgid", pageId);
            VideoReporter.setPageParams(view, hashMap);
            VideoReporter.traverseExposure();
        }
    }

    /**
     * Sets elementId as an element id, not a page id. dt_pgid is added only when pageId is
     * non-empty; otherwise an empty param map is still set.
     */
    public static void bindPageWithId(View view, String elementId, String pageId) {
        if (view != null) {
            if (TextUtils.isEmpty(elementId)) {
                return;
            }
            VideoReporter.setElementId(view, elementId);
            Map<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(pageId)) {
                hashMap.put("dt_pgid", pageId);
            }
            VideoReporter.setElementParams(view, hashMap);
        }
    }

    /**
     * view is not null-checked here. Entries from map are added after eid and dt_pgid, so they
     * override those two keys. click_type is put last, so it is always "single".
     */
    public static void reportClick(View view, String pageId, String elementId, Map<String, String> map) {
        VideoReporter.setElementId(view, elementId);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(elementId)) {
            hashMap.put("eid", elementId);
        }
        if (!TextUtils.isEmpty(pageId)) {
            hashMap.put("dt_pgid", pageId);
        }
        if (!ListUtils.isEmpty(map)) {
            hashMap.putAll(map);
        }
        hashMap.put("click_type", "single");
        VideoReporter.reportEvent("dt_clck", hashMap, view);
    }
}
