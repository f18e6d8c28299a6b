package com.tencent.reading.module.splash.report;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashClickReporter {
    /**
     * Sets str as the page id of view and starts an exposure pass. A null view or an empty id
     * leaves the view untouched.
     */
    public static void bindPage(View view, String str) {
        if (view != null) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            VideoReporter.setPageId(view, str);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("dt_pgid", str);
            VideoReporter.setPageParams(view, hashMap);
            VideoReporter.traverseExposure();
        }
    }

    /**
     * Sets str as an element id, not a page id. dt_pgid is added only when str2 is non-empty;
     * otherwise an empty param map is still set.
     */
    public static void bindPageWithId(View view, String str, String str2) {
        if (view != null) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            VideoReporter.setElementId(view, str);
            Map<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put("dt_pgid", str2);
            }
            VideoReporter.setElementParams(view, hashMap);
        }
    }

    /**
     * view is not null-checked here. Entries from map are added after eid and dt_pgid, so they
     * override those two keys. click_type is put last, so it is always "single".
     */
    public static void reportClick(View view, String str, String str2, Map<String, String> map) {
        VideoReporter.setElementId(view, str2);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("eid", str2);
        }
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("dt_pgid", str);
        }
        if (!ListUtils.isEmpty(map)) {
            hashMap.putAll(map);
        }
        hashMap.put("click_type", "single");
        VideoReporter.reportEvent("dt_clck", hashMap, view);
    }
}
