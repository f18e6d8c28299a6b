/*
 * Holds one entry in the rose ranking, either a listed person or the current user, with getters
 * that pass nullable string fields through StringUtils helpers and replace a null user-info array
 * with an empty one.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.comment.CommentUserInfo;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 一个参与红人投票的对象
 */
public class RosePeople implements IRoseMsgBase, Serializable {



    /**
     * Fixed version id for Java serialization, so edits to the fields must stay compatible with
     * data already serialized.
     */
    private static final long serialVersionUID = -4080531921766559538L;
    private String coral_uid = "";
    /**
     * Display position: RoseRankTopList.convert sets 0, 1, 2… for listed people and -999 for the
     * current user, and 999 stays on objects it never touched.
     */
    public int index = 999;
    String char_name;
    String head_url;
    String nick;
    String openid;
    String rose_num;
    String sex;
    String isOpenMb;
    String mb_head_url;
    String mb_nick_name;
    String mb_usr_desc;
    String mb_usr_desc_detail;
    String uin;
    CommentUserInfo[] userInfo;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getOpenid() {
        return StringUtils.nullToEmpty(openid);
    }

    public String getCoral_uid() {
        return StringUtils.nullToEmpty(coral_uid);
    }

    public CommentUserInfo[] getUserInfo() {
        // Stores an empty array in the field, so callers can iterate without a null check and
        // later calls return that same array.
        if (this.userInfo == null) {
            this.userInfo = new CommentUserInfo[0];
        }
        return userInfo;
    }

    public String getChar_name() {
        return StringUtils.nullToEmpty(char_name);
    }

    public String getHead_url() {
        return StringUtils.nullToEmpty(head_url);
    }

    public boolean isOpenMb() {
        // True only when the flag text equals "1" ignoring case; any other value means the flag is
        // off.
        return StringUtils.nullToZero(isOpenMb).equalsIgnoreCase("1");
    }

    public String getMb_head_url() {
        return StringUtils.nullToEmpty(mb_head_url);
    }

    public String getMb_nick_name() {
        return StringUtils.nullToEmpty(mb_nick_name);
    }

    public String getNick() {
        return StringUtils.nullToEmpty(nick);
    }

    public String getRose_num() {
        return StringUtils.nullToZero(rose_num);
    }

    public String getSex() {
        return StringUtils.nullToZero(sex);
    }

    public String getUin() {
        return StringUtils.nullToEmpty(uin);
    }
}
