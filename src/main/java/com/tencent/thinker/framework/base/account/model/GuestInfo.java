/*
 * Serializable profile record for a user or media account. Most string fields start as "" and
 * their getters pass through StringUtils2.nullToEmpty. The fields without a default (flex_icon,
 * shortDesc, medalInfo) start as null, and numeric counters and flags start at 0, apart from
 * vip_type at -1. Two methods derive values: getShowDesc builds a styled certification line from
 * vip_desc, and haveFollowAbility combines the follow-button flag with the follow state.
 */
package com.tencent.thinker.framework.base.account.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GuestInfo implements Serializable {

    /**
     * Fixed so that objects serialized earlier can still be read. Changing it makes Java's
     * deserialization reject existing data with InvalidClassException.
     */
    private static final long serialVersionUID = 3989027271034092483L;

    /**
     * 昵称
     */
    public String nick = "";
    /**
     * 头像url
     */
    public String head_url = "";
    public String coral_uid = "";
    /**
     * 用户名称
     */
    public String mb_nick_name = "";
    /**
     * 用户头像URL
     */
    public String mb_head_url = "";
    public String char_name = "";
    /**
     * 是否开通了媒体账号
     */
    public String isOpenMb = "";
    /**
     * 用户账号
     */
    public String uin = "";
    /**
     * 性别
     */
    public String sex = "";
    public String mb_usr_desc = "";
    /**
     * 用户详细介绍
     */
    public String mb_usr_desc_detail = "";
    public String pubtime = "";
    /**
     * 自媒体昵称
     */
    public String news_nick = "";
    /**
     * 自媒体头像url
     */
    public String news_head = "";
    /**
     * 自媒体介绍信息
     */
    public String news_user_desc = "";
    /**
     * 自媒体最近的信息描述
     */
    public String news_user_recent = "";
    /**
     * 粉丝
     */
    public String fans_num = "";
    /**
     * 关注
     */
    public String follow_num = "";
    /**
     * 阅读
     */
    public String read_num = "";
    /**
     * 是否是我们的粉丝
     */
    public String isMyFans = "";
    /**
     * 是否是我们的关注
     */
    public String isMyFollow = "";
    /**
     * 是否是我的黑名单
     */
    public String isMyBlack = "";
    /**
     * 用户类型
     */
    public String user_type = "";
    /**
     * 用户VIP
     */
    public String mb_isvip = "";
    public String mb_isgroupvip = "";
    /**
     * 是否是新浪微博认证用户
     */
    public String isSinaVip = "";
    public String ruin = "";
    public String mb_usr_page = "";

    public String mediaid = "";
    /**
     * 用户vip 类型
     */
    public int vip_type = -1;
    /**
     * vip类型描述
     */
    public String vip_desc = "";
    /**
     * No default and no getter or setter here, so it is null unless assigned directly.
     */
    public MedalInfo medalInfo;
    /**
     * Unlike the fields above it has no "" default, so it is null until assigned; getFlex_icon
     * still returns a non-null value through nullToEmpty.
     */
    public String flex_icon;
    /**
     * haveFollowAbility treats the value 4 as "cannot follow".
     */
    public int followState;                       // 与用户的关注关系
    public int articleFlag;
    public int commentFlag;
    public int videoFlag;
    public int weiboFlag;
    public int qaFlag;
    public long commentCount;
    public long qaCount;
    public long weiboCount;
    /**
     * The value 1 disables following in haveFollowAbility; any other value, including the default
     * 0, allows it.
     */
    public int disableFollowButton;
    public int logoutLeftDay;                    // 账号停用生效剩余天数
    public int level; //用户等级
    /**
     * Null by default, unlike most string fields; getShortDesc guards it.
     */
    public String shortDesc;

    public int getArticleFlag() {
        return articleFlag;
    }

    public String getChar_name() {
        return StringUtils2.nullToEmpty(char_name);
    }

    public long getCommentCount() {
        return commentCount;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public String getCoral_uid() {
        return StringUtils2.nullToEmpty(coral_uid);
    }

    public int getDisableFollowButton() {
        return disableFollowButton;
    }

    public String getFans_num() {
        return StringUtils2.nullToEmpty(fans_num);
    }

    public String getFlex_icon() {
        return StringUtils2.nullToEmpty(flex_icon);
    }

    public int getFollowState() {
        return followState;
    }

    public String getFollow_num() {
        return StringUtils2.nullToEmpty(follow_num);
    }

    public String getHead_url() {
        return StringUtils2.nullToEmpty(head_url);
    }

    public String getIsMyBlack() {
        return StringUtils2.nullToEmpty(isMyBlack);
    }

    public String getIsMyFans() {
        return StringUtils2.nullToEmpty(isMyFans);
    }

    public String getIsMyFollow() {
        return StringUtils2.nullToEmpty(isMyFollow);
    }

    public String getIsOpenMb() {
        return StringUtils2.nullToEmpty(isOpenMb);
    }

    public String getIsSinaVip() {
        return StringUtils2.nullToEmpty(isSinaVip);
    }

    public String getMb_head_url() {
        return StringUtils2.nullToEmpty(mb_head_url);
    }

    public String getMb_isgroupvip() {
        return StringUtils2.nullToEmpty(mb_isgroupvip);
    }

    public String getMb_isvip() {
        return StringUtils2.nullToEmpty(mb_isvip);
    }

    public String getMb_nick_name() {
        return StringUtils2.nullToEmpty(mb_nick_name);
    }

    public String getMb_usr_desc() {
        return StringUtils2.nullToEmpty(mb_usr_desc);
    }

    public String getMb_usr_desc_detail() {
        return StringUtils2.nullToEmpty(mb_usr_desc_detail);
    }

    public String getMb_usr_page() {
        return StringUtils2.nullToEmpty(mb_usr_page);
    }

    public String getMediaid() {
        return StringUtils2.nullToEmpty(mediaid);
    }

    public String getNews_head() {
        return StringUtils2.nullToEmpty(news_head);
    }

    public String getNews_nick() {
        return StringUtils2.nullToEmpty(news_nick);
    }

    public String getNews_user_recent() {
        return StringUtils2.nullToEmpty(news_user_recent);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    public String getPubtime() {
        return StringUtils2.nullToEmpty(pubtime);
    }

    public long getQaCount() {
        return qaCount;
    }

    public int getQaFlag() {
        return qaFlag;
    }

    public String getRead_num() {
        return StringUtils2.nullToEmpty(read_num);
    }

    public String getRuin() {
        return StringUtils2.nullToEmpty(ruin);
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(sex);
    }

    public String getShortDesc() {
        return StringUtils2.nullToEmpty(shortDesc);
    }

    /**
     * Returns an empty builder when vip_desc is empty. Otherwise, with vip_desc "X", the text is
     * "认证：X" and only its three-character prefix is coloured #F4AD24.
     */
    public SpannableStringBuilder getShowDesc() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getVip_desc().length() > 0) {
            // Always 0 because the builder was just created; the start is read anyway so the span
            // offsets follow the builder's real length.
            int startIndex = spannableStringBuilder.length();
            spannableStringBuilder.append("认证：");
            // The prefix "认证：" is three chars long, so the span covers exactly the prefix and not
            // the description.
            int endIndex = startIndex + 3;
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F4AD24")), startIndex, endIndex, 0);
            spannableStringBuilder.append(getVip_desc());
        }
        return spannableStringBuilder;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(uin);
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    /**
     * Reads the level field, not vip_type; getVipType is the one for vip_type.
     */
    public int getVipLevel() {
        return level;
    }

    /**
     * Returns -1 when vip_type was never assigned.
     */
    public int getVipType() {
        return vip_type;
    }

    public String getVip_desc() {
        return StringUtils2.nullToEmpty(vip_desc);
    }

    public long getWeiboCount() {
        return weiboCount;
    }

    public int getWeiboFlag() {
        return weiboFlag;
    }

    /**
     * Both conditions must hold. For example, disableFollowButton 0 with followState 4 returns
     * false, and disableFollowButton 1 returns false whatever the state.
     */
    public boolean haveFollowAbility() {
        return disableFollowButton != 1 && followState != 4;
    }

    public void setArticleFlag(int articleFlag) {
        this.articleFlag = articleFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setDisableFollowButton(int disableFollowButton) {
        this.disableFollowButton = disableFollowButton;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFollowState(int state) {
        this.followState = state;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setIsSinaVip(String isSinaVip) {
        this.isSinaVip = isSinaVip;
    }

    public void setQaFlag(int qaFlag) {
        this.qaFlag = qaFlag;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setWeiboFlag(int weiboFlag) {
        this.weiboFlag = weiboFlag;
    }
}
