/*
 * Wraps a user-profile response: a return code and message, the GuestInfo profile, and two card
 * lists. The code and message getters return "" for null. The list getters create and store an
 * empty ArrayList on first access, so callers never get null, and items added to the returned list
 * land in this object.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestUserInfo implements Serializable {
    private static final long serialVersionUID = -1141010494070714737L;
    public List<RssCatListItem> cardList;
    public List<RssCatListItem> moreCardList;
    /**
     * No default value, so getUserinfo returns null until it is set.
     */
    public GuestInfo userinfo;

    /**
     * 返回码
     */
    public String ret = "";

    /**
     * 返回消息
     */
    public String info = "";

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils.nullToEmpty(ret);
    }

    /**
     * @param ret the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return StringUtils.nullToEmpty(info);
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public GuestInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(GuestInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setCardList(List<RssCatListItem> cardList) {
        this.cardList = cardList;
    }

    public List<RssCatListItem> getCardList() {
        // If setCardList(null) is called, the next get call stores a fresh empty list in its
        // place. getMoreCardList follows the same rule.
        if (cardList == null) {
            cardList = new ArrayList<RssCatListItem>();
        }
        return cardList;
    }

    public List<RssCatListItem> getMoreCardList() {
        if (moreCardList == null) {
            moreCardList = new ArrayList<RssCatListItem>();
        }
        return moreCardList;
    }
}
