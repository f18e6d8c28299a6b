/*
 * Abstract base for full-screen display items. It holds the image path and MD5, a count, action
 * codes, search words, and start and end values. equals and hashCode cover the same seven fields,
 * so the two stay consistent. getIdentifyKey builds a string key as a StringBuilder so that
 * subclasses can append their own parts.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.Arrays;

public abstract class FullScreenInfo implements Serializable {
    private static final long serialVersionUID = -8317810223278819028L;
    public int[] action;
    public String count;
    public String end;
    public String full;
    public String fullMd5;
    public String[] search_words;
    public String start;

    /**
     * Compares full, fullMd5, count, action, search_words, start and end. Two nulls count as
     * equal. The getClass check means a link item and a surprise item are never equal, even when
     * all seven fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FullScreenInfo fullScreenInfo = (FullScreenInfo) obj;
        String str = this.full;
        if (str == null ? fullScreenInfo.full != null : !str.equals(fullScreenInfo.full)) {
            return false;
        }
        String str2 = this.fullMd5;
        if (str2 == null ? fullScreenInfo.fullMd5 != null : !str2.equals(fullScreenInfo.fullMd5)) {
            return false;
        }
        String str3 = this.count;
        if (str3 == null ? fullScreenInfo.count != null : !str3.equals(fullScreenInfo.count)) {
            return false;
        }
        // Arrays.equals compares the arrays element by element, and two null arrays are equal.
        if (!Arrays.equals(this.action, fullScreenInfo.action) || !Arrays.equals(this.search_words, fullScreenInfo.search_words)) {
            return false;
        }
        String str4 = this.start;
        if (str4 == null ? fullScreenInfo.start != null : !str4.equals(fullScreenInfo.start)) {
            return false;
        }
        String str5 = this.end;
        String str6 = fullScreenInfo.end;
        if (str5 != null) {
            return str5.equals(str6);
        }
        if (str6 == null) {
            return true;
        }
        return false;
    }

    /**
     * Joins start, end and fullMd5 with "-". It then adds "-" and the action codes run together,
     * and "-" and the search words run together, but only when each array is non-empty. For
     * example, start "a", end "b", md5 "m", action {1,2} and words {"x","y"} give "a-b-m-12-xy". A
     * null start, end or md5 is appended as "null". The full and count fields are not part of the
     * key.
     */
    public StringBuilder getIdentifyKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.start);
        sb.append("-");
        sb.append(this.end);
        sb.append("-");
        sb.append(this.fullMd5);
        int[] iArr = this.action;
        if (iArr != null && iArr.length > 0) {
            sb.append("-");
            for (int i : this.action) {
                sb.append(i);
            }
        }
        String[] strArr = this.search_words;
        if (strArr != null && strArr.length > 0) {
            sb.append("-");
            for (String str : this.search_words) {
                sb.append(str);
            }
        }
        return sb;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, in the same order, with the usual
        // multiplier of 31. A null field contributes 0.
        String str = this.full;
        int i = 0;
        int hashCode = (((str != null ? str.hashCode() : 0) * 31) + (this.fullMd5 != null ? this.fullMd5.hashCode() : 0)) * 31;
        String str2 = this.count;
        int hashCode2 = ((((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + Arrays.hashCode(this.action)) * 31) + Arrays.hashCode(this.search_words);
        String str3 = this.start;
        int hashCode3 = (hashCode2 * 31) + (str3 != null ? str3.hashCode() : 0);
        String str4 = this.end;
        int i2 = hashCode3 * 31;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return i2 + i;
    }
}
