/*
 * Wraps possibly null QbUgCommData in null-free accessors. Each text getter returns an empty
 * string when the data, its rmpData or the field is null, and getStatInfo returns null when the
 * data is null. The dialog and UpgradeManager use it to decide whether to show, which layout to
 * use and what to display.
 */
package com.tencent.reading.module.qb;

import android.text.TextUtils;

import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.module.qb.pojo.RmpData;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;
import java.util.Map;

public class UpgradeInfo {

    private final QbUgCommData data;

    public UpgradeInfo(QbUgCommData data) {
        this.data = data;
    }

    public Map<Integer, List<String>> getStatInfo() {
        if (data == null) {
            return null;
        }
        return data.statInfo;
    }

    public String getApkLink() {
        RmpData rmpData = data == null ? null : data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(rmpData.apkLink);
    }

    public String getImageUrl() {
        RmpData rmpData = data == null ? null : data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(rmpData.imageUrl);
    }

    public String getButtonText() {
        RmpData rmpData = data == null ? null : data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(rmpData.buttonTitle);
    }

    public String getTitle() {
        RmpData rmpData = data == null ? null : data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(rmpData.title);
    }

    public String getVersion() {
        RmpData rmpData = data == null ? null : data.rmpData;
        if (rmpData == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(rmpData.version);
    }

    public boolean isTypeA() {
        // Missing data counts as type A, so the bottom-anchored layout is the default.
        return data == null || data.isTypeA();
    }

    public boolean hasDownloadInfo() {
        // Both the APK link and the image URL must be non-empty; e.g. a link with an empty
        // imageUrl returns false and show skips the dialog.
        return !TextUtils.isEmpty(getApkLink()) && !TextUtils.isEmpty(getImageUrl());
    }

}
