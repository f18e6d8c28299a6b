package com.tencent.qimei.api;

import android.text.TextUtils;

import com.tencent.qimei.access.QimeiAccess;

public final class QimeiInfo {
    public String key;
    public String qimei;
    public String qimei3;

    public QimeiInfo() {
        this("", "");
    }

    /**
     * Null arguments become empty strings, so qimei and qimei3 are never null after construction;
     * key is left null.
     */
    public QimeiInfo(String qimei, String qimei3) {
        String str = "";
        this.qimei = qimei == null ? str : qimei;
        if (qimei3 != null) {
            str = qimei3;
        }
        this.qimei3 = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String str;
        StringBuilder sb2;
        // The Qimei3 line is added only when qimei3 is non-empty, e.g. "Qimei:abc" versus
        // "Qimei:abc\nQimei3:def".
        if (TextUtils.isEmpty(this.qimei3)) {
            sb2 = new StringBuilder();
            sb2.append("Qimei:");
            sb2.append(this.qimei);
            str = sb2.toString();
        } else {
            sb2 = new StringBuilder();
            sb2.append("Qimei:");
            sb2.append(this.qimei);
            sb2.append("\nQimei3:");
            sb2.append(this.qimei3);
            str = sb2.toString();
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Returns an empty string instead of the stored value when access for this key is disabled.
     */
    public String getQimei() {
        if (!QimeiAccess.forKey(this.key).isQimeiEnabled()) {
            return "";
        }
        return this.qimei;
    }

    /**
     * True only when both values are null or empty.
     */
    public boolean isEmpty() {
        String str = this.qimei;
        if (str != null && !str.isEmpty()) {
            return false;
        }
        String str2 = this.qimei3;
        if (str2 != null && !str2.isEmpty()) {
            return false;
        }
        return true;
    }

    public String getQimei3() {
        if (!QimeiAccess.forKey(this.key).isQimei3Enabled()) {
            return "";
        }
        return this.qimei3;
    }
}
