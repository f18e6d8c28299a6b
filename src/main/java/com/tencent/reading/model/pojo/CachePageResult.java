/*
 * Serializable result of reading one page from a cache: the page's items, the ids that still need
 * loading, and a success flag set through setResultOK and setResultFail.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存里的一页数据
 */
public class CachePageResult<T> implements Serializable {
    private static final long serialVersionUID = 27078975171644L;

    public List<T> cachePageData;
    public String needLoadIds;
    public boolean resultOK;

    public void setResultOK() {
        this.resultOK = true;
    }

    public void setResultFail() {
        this.resultOK = false;
    }

    /**
     * Lazily stores an empty ArrayList, so callers can add to the returned list and keep the
     * addition; for Java serialization the items of type T must be serializable too.
     */
    public List<T> getCachePageData() {
        if (cachePageData == null) {
            cachePageData = new ArrayList<>();
        }
        return cachePageData;
    }

    public void setCachePageData(List<T> cachePageData) {
        this.cachePageData = cachePageData;
    }

    public String getNeedLoadIds() {
        return StringUtils2.nullToEmpty(needLoadIds);
    }

    public void setNeedLoadIds(String needLoadIds) {
        this.needLoadIds = needLoadIds;
    }
}
