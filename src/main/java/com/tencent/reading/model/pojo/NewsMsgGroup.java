package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of NewsMsg items with its return code and paging flags.
 */
public class NewsMsgGroup implements Serializable {

    private static final long serialVersionUID = -3036916305094779672L;

    private String ret;
    private List<NewsMsg> data;
    /**
     * anymore and isRefresh are flags kept as strings, and this class does not check their values.
     */
    private String anymore;
    // 是否是刷新请求
    private String isRefresh;

    /**
     * @param isRefresh the isRefresh to set
     */
    public void setIsRefresh(String isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * @return the isRefresh
     */
    public String getIsRefresh() {
        return StringUtils2.nullToEmpty(this.isRefresh);
    }

    /**
     * @param ret the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }


    /**
     * @param data the data to set
     */
    public void setData(List<NewsMsg> data) {
        this.data = data;
    }

    /**
     * @return the data
     */
    public List<NewsMsg> getData() {
        // This does not store the fresh empty list it returns while data is null. Anything added
        // to that list is dropped.
        if (data == null) {
            return new ArrayList<NewsMsg>();
        }
        return data;
    }

    /**
     * @param anymore the anymore to set
     */
    public void setAnymore(String anymore) {
        this.anymore = anymore;
    }

    /**
     * @return the anymore
     */
    public String getAnymore() {
        return StringUtils2.nullToEmpty(anymore);
    }

}
