/*
 * Holds the counters, balances, check-in state and medal info shown in the mine tab header;
 * fastjson fills it from JSON, and the annotated fields map keys whose names differ from the field
 * names. equals and hashCode cover every field except ret and treat strings that
 * StringUtils2.isEmpty flags as one value, so snapshots that differ only in that way compare equal
 * and hash alike. isEmpty reports whether every counter is zero and every string except the two
 * award URLs is empty.
 */
package com.tencent.reading.minetab.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.Objects;

public class MineTabHeaderCellData implements Serializable {
    private static final long serialVersionUID = -4297945121626641909L;

    /**
     * Starts at -1 instead of 0, and takes no part in equals, hashCode or isEmpty.
     */
    public int ret = -1;

    // 微博数量
    public int weiboCount;
    // 文章数量
    public int articleCount;
    // 回答的问题
    public int qaCount;
    // 评论数量
    public int commentCount;

    //	我的人民币数量
    public String rmbcount;

    //	我的金币数量
    public String goldcount;

    // 阅读时间
    public String read_time;

    //	获取金币的URL
    public String gold_url;
    //	获取人民币的URL
    public String rmb_url;
    //签到
    @JSONField(name = "is_signed")
    public int hasCheckIn; // 是否签到
    @JSONField(name = "sign_award")
    public int checkInGoldCount; // 签到获得金币
    @JSONField(name = "has_gift")
    public int showCheckInGift; // 是否有签到礼物
    @JSONField(name = "bgUrl")
    public String mLoginHeaderUrl;
    @JSONField(name = "signUrl")
    public String mSignUrl;
    //勋章
    public int medalCount;
    public String medalUrl;

    public static boolean isMedalDataValid(MineTabHeaderCellData headerCellData) {
        // Medal data counts as valid when the object exists and medalUrl is non-empty; medalCount
        // is not checked, so a count of 0 with a URL still passes.
        return headerCellData != null && !TextUtils.isEmpty(headerCellData.medalUrl);
    }

    /**
     * Two strings that StringUtils2.isEmpty both flags count as equal; otherwise the first must be
     * non-empty and equal to the second, so ("5", "5") is true and an empty first string against
     * "5" is false.
     */
    private boolean isStrEqual(String str1, String str2) {
        if (StringUtils2.isEmpty(str1) && StringUtils2.isEmpty(str2)) {//都空也为true
            return true;
        } else {
            return !StringUtils2.isEmpty(str1) && str1.equals(str2);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) return true;
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain instance and equality stays symmetric.
        if (getClass() != o.getClass()) {
            return false;
        }
        MineTabHeaderCellData tmpData = (MineTabHeaderCellData) o;
        return this.weiboCount == tmpData.weiboCount
                && this.articleCount == tmpData.articleCount
                && this.qaCount == tmpData.qaCount
                && this.commentCount == tmpData.commentCount
                && isStrEqual(this.rmbcount, tmpData.rmbcount)
                && isStrEqual(this.goldcount, tmpData.goldcount)
                && isStrEqual(this.read_time, tmpData.read_time)
                && isStrEqual(this.gold_url, tmpData.gold_url)
                && isStrEqual(this.rmb_url, tmpData.rmb_url)
                && this.checkInGoldCount == tmpData.checkInGoldCount
                && this.showCheckInGift == tmpData.showCheckInGift
                && this.hasCheckIn == tmpData.hasCheckIn
                && isStrEqual(this.mLoginHeaderUrl, tmpData.mLoginHeaderUrl)
                && isStrEqual(this.mSignUrl, tmpData.mSignUrl)
                && this.medalCount == tmpData.medalCount
                && isStrEqual(this.medalUrl, tmpData.medalUrl);
    }

    @Override
    public int hashCode() {
        // The field order differs from equals, but both cover the same sixteen fields, and the
        // strings go through strHashKey, so objects that equals treats as equal also get the same
        // hash.
        return Objects.hash(this.articleCount, this.weiboCount, this.qaCount, this.commentCount,
                strHashKey(this.goldcount), strHashKey(this.rmbcount), strHashKey(this.read_time),
                strHashKey(this.gold_url), strHashKey(this.rmb_url), this.hasCheckIn,
                this.showCheckInGift, this.checkInGoldCount, strHashKey(this.mLoginHeaderUrl),
                strHashKey(this.mSignUrl), this.medalCount, strHashKey(this.medalUrl));
    }

    private static String strHashKey(String str) {
        // Turns every string that isEmpty flags into null, the same merging that isStrEqual does,
        // so that equal objects give equal hashes.
        return StringUtils2.isEmpty(str) ? null : str;
    }

    public boolean isEmpty() {
        // gold_url and rmb_url are not checked, so an instance that holds only those URLs still
        // reads as empty.
        return qaCount == 0
                && weiboCount == 0
                && articleCount == 0
                && commentCount == 0
                && StringUtils2.isEmpty(rmbcount)
                && StringUtils2.isEmpty(goldcount)
                && StringUtils2.isEmpty(read_time)
                && checkInGoldCount == 0
                && hasCheckIn == 0
                && showCheckInGift == 0
                && TextUtils.isEmpty(mLoginHeaderUrl)
                && TextUtils.isEmpty(mSignUrl)
                && medalCount == 0
                && TextUtils.isEmpty(medalUrl);
    }

    public boolean isSigned() {
        // Only 1 from is_signed counts as signed; any other value, including the default 0, does
        // not.
        return hasCheckIn == 1;
    }
}
