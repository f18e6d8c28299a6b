/*
 * Holds a user's basic profile as parsed from JSON by fastjson. @JSONField maps each snake_case
 * server key onto a field, and unannotated fields take their own names as keys. String getters
 * pass values through StringUtils2.nullToEmpty, while int and long getters return the raw field,
 * which stays 0 when the JSON lacks the key. UserDetailInfo embeds an instance under the userinfo
 * key.
 */
package com.tencent.reading.user.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 个人中心基础信息（用户头像...）
 */
public class GuestInfo implements Serializable {
    // The value computed before setIsOpenMb was added, so stored copies can still be read.
    private static final long serialVersionUID = 5962651747399650436L;

    public String nick;
    public String ruin; // 用户加密uin
    public String uin;

    /**
     * Unannotated, so the JSON key is the field name itself; nick, ruin and uin above work the
     * same way.
     */
    public String sex;

    @JSONField(name = "uin_type")
    public int uinType;

    @JSONField(name = "isSinaVip")
    public int isSinaVip;

    @JSONField(name = "head_url")
    public String headUrl;

    @JSONField(name = "user_type")
    public int userType; // 0:普通、1: 申请通过、2:作家、3:垂直媒体、4:特型媒体

    @JSONField(name = "mediaid")
    public String mediaId;

    @JSONField(name = "last_update_time")
    public long lastUpdateTime;

    @JSONField(name = "char_name")
    public String charName;
    @JSONField(name = "coral_uid")
    public String coralUid;

    // 腾讯微博相关信息
    @JSONField(name = "mb_isvip")
    public int isMbVip;

    @JSONField(name = "mb_usr_page")
    public String mbUsrPage;

    @JSONField(name = "mb_head_url")
    public String mbHeadUrl;

    @JSONField(name = "mb_usr_desc")
    public String mbUsrDesc;

    @JSONField(name = "mb_nick_name")
    public String mbNickName;

    @JSONField(name = "mb_isgroupvip")
    public int isGroupVip;

    @JSONField(name = "mb_usr_desc_detail")
    public String mbUsrDescDetail;

    /**
     * This is the only private data field, so code outside the class goes through getIsOpenMb and
     * setIsOpenMb. RecordItem maps the same isOpenMb key to a String instead of an int.
     */
    @JSONField(name = "isOpenMb")
    private int isOpenMb;

    @JSONField(name = "openid")
    public String openId;

    /**
     * @return 未获取成功时返回空字符串
     */
    public String getCharName() {
        // Every String getter here routes its field through StringUtils2.nullToEmpty, which
        // matches the doc comment's promise of an empty string. The public fields themselves can
        // still hold null.
        return StringUtils2.nullToEmpty(charName);
    }

    public String getCoralUid() {
        return StringUtils2.nullToEmpty(coralUid);
    }

    public String getHeadUrl() {
        return StringUtils2.nullToEmpty(headUrl);
    }

    /**
     * 获取腾讯微博用户是否是群组VIP的标志：
     *
     * @return 腾讯微博未绑定时返回 -1，否则1代表是腾讯微博的群组VIP；0代表不是
     */
    public int getIsGroupVip() {
        return isGroupVip;
    }

    /**
     * 获取腾讯微博用户是否是微博vip的标志：
     *
     * @return 腾讯微博未绑定时返回 -1，否则1代表是腾讯微博的VIP；0代表不是
     */
    public int getIsMbVip() {
        return isMbVip;
    }

    public int getIsOpenMb() {
        return isOpenMb;
    }

    public void setIsOpenMb(int isOpenMb) {
        this.isOpenMb = isOpenMb;
    }

    public int getIsSinaVip() {
        return isSinaVip;
    }

    public long getLastUpdateTime() {
        // Returned as stored, so a missing last_update_time key leaves it at 0.
        return lastUpdateTime;
    }

    /**
     * 获取腾讯微博用户的微博头像地址
     *
     * @return 未获取成功时返回空字符串
     */
    public String getMbHeadUrl() {
        return StringUtils2.nullToEmpty(mbHeadUrl);
    }

    public String getMbNickName() {
        return StringUtils2.nullToEmpty(mbNickName);
    }

    /**
     * 获取腾讯微博用户的描述信息
     *
     * @return 未获取成功时返回空字符串
     */
    public String getMbUsrDesc() {
        return StringUtils2.nullToEmpty(mbUsrDesc);
    }

    public String getMbUsrDescDetail() {
        return StringUtils2.nullToEmpty(mbUsrDescDetail);
    }

    /**
     * 获取腾讯微博用户的微博地址
     *
     * @return 未获取成功时返回空字符串
     */
    public String getMbUsrPage() {
        return StringUtils2.nullToEmpty(mbUsrPage);
    }

    public String getMediaId() {
        return StringUtils2.nullToEmpty(mediaId);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    public String getOpenId() {
        return StringUtils2.nullToEmpty(openId);
    }

    public String getRuin() {
        return StringUtils2.nullToEmpty(ruin);
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(sex);
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(uin);
    }

    public int getUinType() {
        return uinType;
    }

    public int getUserType() {
        // Returns the raw user_type code. No range check is made, so codes outside the listed set
        // pass through unchanged.
        return userType;
    }
}
