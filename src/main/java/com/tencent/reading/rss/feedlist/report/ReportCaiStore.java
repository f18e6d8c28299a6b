/*
 * Lazily created singleton that keeps one boolean "reported" flag per item id in a private
 * SharedPreferences file. setReported and clearReported write true or false and commit through
 * AppSharedPrefs.commitEditor. isReported reads the flag, and getReportStatus turns a list of ids
 * into a map of 1/0 values. A cleared id keeps its key with the value false.
 */
package com.tencent.reading.rss.feedlist.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻反馈信息工具类
 */
public class ReportCaiStore {

    private ReportCaiStore() {
    }

    private static class InstanceHolder {
        private static final ReportCaiStore INSTANCE = new ReportCaiStore();
    }

    public static ReportCaiStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The prefs are opened when the singleton is constructed, so AppGlobals must already hold the
     * application at the first getInstance call.
     */
    private final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_cai", Context.MODE_PRIVATE);

    /**
     * 是否已经比踩过
     *
     * @param id Item.id
     */
    public boolean isReported(String id) {
        // An id with no stored key yields false; an id that was cleared also yields false.
        return prefs.contains(id) && prefs.getBoolean(id, false);
    }

    /**
     * 设置已比踩
     *
     * @param id Item.id
     */
    public void setReported(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(id, true);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 清除比踩标记
     *
     * @param id Item.id
     */
    public void clearReported(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        // The method stores false rather than removing the key, so the entry stays in the file.
        editor.putBoolean(id, false);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 获取新闻比踩状态
     *
     * @param ids 新闻ID集合
     * @return 返回比踩状态（Map<新闻ID, 是否已经比踩过>）
     */
    public Map<String, Integer> getReportStatus(List<String> ids) {
        // A null or empty list returns null, not an empty map, so callers must handle null.
        if (ids == null || ids.size() == 0) {
            return null;
        }
        Map<String, Integer> reportStatus = new HashMap<>(ids.size());
        for (String id : ids) {
            // Example: for ids [a, b] where only a was set, the result is {a=1, b=0}. Duplicate
            // ids collapse into one entry.
            reportStatus.put(id, isReported(id) ? 1 : 0);
        }
        return reportStatus;
    }
}
