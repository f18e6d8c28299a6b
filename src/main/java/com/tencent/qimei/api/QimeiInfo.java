/*
 * Holds a key and two identifier strings, turning null constructor arguments into empty strings.
 * The two getters check QimeiAccess for the stored key on every call and return an empty string
 * when that identifier is turned off, while toString and isEmpty read the raw fields regardless.
 */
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

    public QimeiInfo(String qimei, String qimei3) {
        // qimei3Value starts empty and serves as the null fallback for both fields, so new
        // QimeiInfo(null, "x") gives qimei "" and qimei3 "x".
        String qimei3Value = "";
        this.qimei = qimei == null ? qimei3Value : qimei;
        if (qimei3 != null) {
            qimei3Value = qimei3;
        }
        this.qimei3 = qimei3Value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String text;
        StringBuilder builder;
        // The Qimei3 line is added only when qimei3 is non-empty, so new QimeiInfo("a", null)
        // prints just "Qimei:a".
        if (TextUtils.isEmpty(this.qimei3)) {
            builder = new StringBuilder();
            builder.append("Qimei:");
            builder.append(this.qimei);
            text = builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append("Qimei:");
            builder.append(this.qimei);
            builder.append("\nQimei3:");
            builder.append(this.qimei3);
            text = builder.toString();
        }
        sb.append(text);
        return sb.toString();
    }

    public String getQimei() {
        if (!QimeiAccess.forKey(this.key).isQimeiEnabled()) {
            return "";
        }
        return this.qimei;
    }

    /**
     * The fields are public and can be set to null after construction, hence the null checks; the
     * result is true only when both fields are null or empty.
     */
    public boolean isEmpty() {
        String qimeiValue = this.qimei;
        if (qimeiValue != null && !qimeiValue.isEmpty()) {
            return false;
        }
        String qimei3Value = this.qimei3;
        if (qimei3Value != null && !qimei3Value.isEmpty()) {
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
