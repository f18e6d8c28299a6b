/*
 * Represents one user entry in a ranking, with profile strings, an optional array of
 * CommentUserInfo and a display index. It implements IRoseMsgBase, so RoseRankTopList.convert can
 * add it straight into its mixed list. String getters pass fields through nullToEmpty, while
 * setters store raw values.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RosePeople implements IRoseMsgBase, Serializable {
    private static final long serialVersionUID = -4080531921766559538L;
    String char_name;
    String head_url;
    String isOpenMb;
    String mb_head_url;
    String mb_nick_name;
    String mb_usr_desc;
    String mb_usr_desc_detail;
    String nick;
    String rose_num;
    String sex;
    String uin;
    CommentUserInfo[] userInfo;
    /**
     * Defaults to 999 until RoseRankTopList.convert assigns a value. The first ranked person gets
     * 0, the next 1, and so on, and the entry taken from the self array gets -999.
     */
    int index = 999;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CommentUserInfo[] getUserInfo() {
        // A missing array becomes a zero-length CommentUserInfo array, which is stored so later
        // calls return the same instance.
        if (this.userInfo == null) {
            this.userInfo = new CommentUserInfo[0];
        }
        return this.userInfo;
    }

    public void setUserInfo(CommentUserInfo[] commentUserInfoArr) {
        this.userInfo = commentUserInfoArr;
    }

    public String getChar_name() {
        return StringUtils2.nullToEmpty(this.char_name);
    }

    public String getHead_url() {
        return StringUtils2.nullToEmpty(this.head_url);
    }

    /**
     * Returns the raw flag text, while isOpenMb below turns it into a boolean.
     */
    public String getIsOpenMb() {
        return StringUtils2.nullToEmpty(this.isOpenMb);
    }

    public boolean isOpenMb() {
        // True only when the flag is "1"; values such as "0", "true" or an empty string all give
        // false.
        return StringUtils2.nullToEmpty(this.isOpenMb).equalsIgnoreCase("1");
    }

    public String getMb_head_url() {
        return StringUtils2.nullToEmpty(this.mb_head_url);
    }

    public String getMb_nick_name() {
        return StringUtils2.nullToEmpty(this.mb_nick_name);
    }

    public String getMb_usr_desc() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc);
    }

    public String getMb_usr_desc_detail() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc_detail);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(this.nick);
    }

    public String getRose_num() {
        // The count stays a string, and nothing here parses it as a number.
        return StringUtils2.nullToEmpty(this.rose_num);
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(this.sex);
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public void setChar_name(String char_name) {
        this.char_name = char_name;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setIsOpenMb(String isOpenMb) {
        this.isOpenMb = isOpenMb;
    }

    public void setMb_head_url(String mb_head_url) {
        this.mb_head_url = mb_head_url;
    }

    public void setMb_nick_name(String mb_nick_name) {
        this.mb_nick_name = mb_nick_name;
    }

    public void setMb_usr_desc(String mb_usr_desc) {
        this.mb_usr_desc = mb_usr_desc;
    }

    public void setMb_usr_desc_detail(String mb_usr_desc_detail) {
        this.mb_usr_desc_detail = mb_usr_desc_detail;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRose_num(String rose_num) {
        this.rose_num = rose_num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
