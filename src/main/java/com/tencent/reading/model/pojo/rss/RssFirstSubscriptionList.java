/*
 * Holds the response for the first visit to the subscription tab: a return code, a
 * recommendation-style flag and the user's subscribed media list, for Java serialization.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 第一次进订阅tab 返回列表.
 */
public class RssFirstSubscriptionList implements Serializable {
    private static final long serialVersionUID = 2420927265988898027L;
    public String ret;//返回值

    public String isRecomm;

    public List<RssCatListItem> userSubList; //我的订阅（推荐媒体）
    public RssFirstSubscriptionList() {

    }

    /*
     * 获取是否出现推荐的样式
     */
    public String getIsRecomm() {
        return StringUtils2.nullToEmpty(isRecomm);
    }

    /*
     * 获取返回值
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    /*
     * 获取用户自媒体列表
     */
    public List<RssCatListItem> getUserSubList() {
        // Creates and keeps an empty list when the response had none, so callers can iterate
        // without a null check and see earlier additions on later calls.
        if (userSubList == null) {
            userSubList = new ArrayList<RssCatListItem>();
        }
        return userSubList;
    }

    public void setIsRecomm(String isRecomm) {
        this.isRecomm = isRecomm;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUserSubList(List<RssCatListItem> userSubList) {
        this.userSubList = userSubList;
    }
}
