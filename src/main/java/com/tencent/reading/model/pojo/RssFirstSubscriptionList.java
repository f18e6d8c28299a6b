/*
 * Holds a response code, a string marking whether a recommendation list is included, and the
 * user's subscribed items for Java serialization. The string getters pass their fields through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssFirstSubscriptionList implements Serializable {
    private static final long serialVersionUID = 2420927265988898027L;

    private String ret;
    private String isRecomm;//是否包含推荐列表
    private List<RssCatListItem> userSubList;

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getIsRecomm() {
        return StringUtils2.nullToEmpty(isRecomm);
    }

    public void setIsRecomm(String isRecomm) {
        this.isRecomm = isRecomm;
    }

    /**
     * Creates and keeps an empty ArrayList when the field is null, so the returned list is the
     * stored one and changes to it persist.
     */
    public List<RssCatListItem> getUserSubList() {
        if (userSubList == null) {
            userSubList = new ArrayList<RssCatListItem>();
        }
        return userSubList;
    }

    public void setUserSubList(List<RssCatListItem> userSubList) {
        this.userSubList = userSubList;
    }

}
