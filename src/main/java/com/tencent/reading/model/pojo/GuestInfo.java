/*
 * Holds one user's profile and relationship data as plain strings: names, avatar links,
 * descriptions, follower and following counts, and follow, fan and block flags. Every field starts
 * as an empty string. Each setter stores its argument unchanged, and each getter passes the stored
 * value through StringUtils2.nullToEmpty before returning it. Counts and flags are kept as text,
 * so any caller that needs a number or a boolean must parse or compare the string itself. The
 * class is Serializable, so instances can be written out and read back whole.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GuestInfo implements Serializable {

    /**
     * Java serialization checks this fixed value when reading an object back, so changing it makes
     * previously serialized GuestInfo data unreadable.
     */
    private static final long serialVersionUID = 3989027271034092483L;

    /**
     * This field and head_url are public, so code can assign null to them directly without a
     * setter; reading through getNick or getHead_url still goes through nullToEmpty.
     */
    public String nick = "";

    public String head_url = "";

    /**
     * The private fields below are reached only through their getter and setter pairs; each starts
     * as an empty string rather than null.
     */
    private String coral_uid = "";

    private String mb_nick_name = "";

    private String mb_head_url = "";

    private String char_name = "";

    /**
     * This flag is stored as a string, not a boolean, so callers compare its text value.
     */
    private String isOpenMb = "";

    private String uin = "";

    private String sex = "";

    private String mb_usr_desc = "";

    private String mb_usr_desc_detail = "";

    private String pubtime = "";

    // 新闻消息中的属性
    private String news_nick = "";

    private String news_head = "";

    private String news_user_desc = "";

    private String news_user_recent = "";

    // 关注数，粉丝数
    private String fans_num = "";

    /**
     * Like fans_num, this count is text; an empty value is possible and must be handled before any
     * numeric parse.
     */
    private String follow_num = "";

    // 是否是我的粉丝，是否是我的关注
    private String isMyFans = "";

    /**
     * This relationship flag, isMyFans and isMyBlack are all kept as strings that callers
     * interpret themselves.
     */
    private String isMyFollow = "";

    private String isMyBlack = "";

    /**
     * Stored as free text; this class attaches no fixed set of values to it.
     */
    private String user_type = "";

    // 是否V认证用户
    private String mb_isvip =  "";
    // 是否团体V认证用户
    private String mb_isgroupvip = "";
    private String ruin =  "";

    private String mb_usr_page = "";

    /**
     * Every getter in this class has the same shape: it returns the field wrapped by
     * StringUtils2.nullToEmpty instead of the raw reference.
     */
    public String getRuin() {
        return StringUtils2.nullToEmpty(this.ruin);
    }

    /**
     * Every setter stores its argument as given, null included, so reading the raw field may
     * differ from what the getter returns.
     */
    public void setRuin(String ruin) {
        this.ruin = ruin;
    }

    public String getMb_isvip() {
        return StringUtils2.nullToEmpty(this.mb_isvip);
    }

    public void setMb_isvip(String mb_isvip) {
        this.mb_isvip = mb_isvip;
    }

    public String getMb_isgroupvip() {
        return StringUtils2.nullToEmpty(this.mb_isgroupvip);
    }

    public void setMb_isgroupvip(String mb_isgroupvip) {
        this.mb_isgroupvip = mb_isgroupvip;
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(this.nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead_url() {
        return StringUtils2.nullToEmpty(this.head_url);
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getCoral_uid() {
        return StringUtils2.nullToEmpty(this.coral_uid);
    }

    public void setCoral_uid(String coral_uid) {
        this.coral_uid = coral_uid;
    }

    public String getMb_nick_name() {
        return StringUtils2.nullToEmpty(this.mb_nick_name);
    }

    public void setMb_nick_name(String mb_nick_name) {
        this.mb_nick_name = mb_nick_name;
    }

    public String getMb_head_url() {
        return StringUtils2.nullToEmpty(this.mb_head_url);
    }

    public void setMb_head_url(String mb_head_url) {
        this.mb_head_url = mb_head_url;
    }

    public String getChar_name() {
        return StringUtils2.nullToEmpty(this.char_name);
    }

    public void setChar_name(String char_name) {
        this.char_name = char_name;
    }

    public String getIsOpenMb() {
        return StringUtils2.nullToEmpty(this.isOpenMb);
    }

    public void setIsOpenMb(String isOpenMb) {
        this.isOpenMb = isOpenMb;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(this.sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMb_usr_desc() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc);
    }

    public void setMb_usr_desc(String mb_usr_desc) {
        this.mb_usr_desc = mb_usr_desc;
    }

    public String getMb_usr_desc_detail() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc_detail);
    }

    public void setMb_usr_desc_detail(String mb_usr_desc_detail) {
        this.mb_usr_desc_detail = mb_usr_desc_detail;
    }

    public String getPubtime() {
        return StringUtils2.nullToEmpty(this.pubtime);
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }


    public String getNews_nick() {
        return StringUtils2.nullToEmpty(news_nick);
    }

    public void setNews_nick(String news_nick) {
        this.news_nick = news_nick;
    }

    public String getNews_head() {
        return StringUtils2.nullToEmpty(news_head);
    }

    public void setNews_head(String news_head) {
        this.news_head = news_head;
    }

    public String getNews_user_desc() {
        return StringUtils2.nullToEmpty(news_user_desc);
    }

    public void setNews_user_desc(String news_user_desc) {
        this.news_user_desc = news_user_desc;
    }

    public String getNews_user_recent() {
        return StringUtils2.nullToEmpty(news_user_recent);
    }

    public void setNews_user_recent(String news_user_recent) {
        this.news_user_recent = news_user_recent;
    }

    public String getFans_num() {
        return StringUtils2.nullToEmpty(fans_num);
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return StringUtils2.nullToEmpty(follow_num);
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getIsMyFans() {
        return StringUtils2.nullToEmpty(isMyFans);
    }

    public void setIsMyFans(String isMyFans) {
        this.isMyFans = isMyFans;
    }

    public String getIsMyFollow() {
        return StringUtils2.nullToEmpty(isMyFollow);
    }

    public void setIsMyFollow(String isMyFollow) {
        this.isMyFollow = isMyFollow;
    }

    public String getIsMyBlack() {
        return StringUtils2.nullToEmpty(isMyBlack);
    }

    public void setIsMyBlack(String isMyBlack) {
        this.isMyBlack = isMyBlack;
    }

    public String getUser_type() {
        return StringUtils2.nullToEmpty(user_type);
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getMb_usr_page() {
        return StringUtils2.nullToEmpty(this.mb_usr_page);
    }

    public void setMb_usr_page(String mb_usr_page) {
        this.mb_usr_page = mb_usr_page;
    }

}
