/*
 * Response wrapper pairing an int ret code with a QaSearchInfo payload. The accessors return the
 * fields unchanged, so data may be null.
 */
package com.tencent.reading.model.pojo.search;

import java.io.Serializable;

/**
 * 问答搜索的应答
 */
public class SearchQas implements Serializable {
    private static final long serialVersionUID = 20787956571360L;

    public int ret;
    public QaSearchInfo data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public QaSearchInfo getData() {
        return data;
    }

    public void setData(QaSearchInfo data) {
        this.data = data;
    }
}
