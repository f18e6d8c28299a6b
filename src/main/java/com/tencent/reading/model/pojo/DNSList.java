/*
 * Serializable response wrapper holding ret, seq, errMsg and a list of DNSItem entries, as in the
 * JSON example; string getters return empty text for null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.ReadingStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Func: 域名列表对象:{"ret":"0","seq":"0","errMsg":"","data":[{"dn":"api.example","ttl":"300","iplist":[{"ip":"203.0.113.1","index":"0"},{"ip":"203.0.113.2","index":"1"}]}]}
 */
public class DNSList implements Serializable {

    private static final long serialVersionUID = -189530178195378268L;
    private String ret;
    private String seq;
    private String errMsg;
    private List<DNSItem> data;

    public String getRet() {
        return ReadingStringUtils.nullToEmpty(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getSeq() {
        return ReadingStringUtils.nullToEmpty(seq);
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    public String getErrMsg() {
        return ReadingStringUtils.nullToEmpty(errMsg);
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Creates and keeps an empty list when data is null, so callers can iterate or add without a
     * null check and their additions persist.
     */
    public List<DNSItem> getData() {
        if (this.data == null) {
            this.data = new ArrayList<DNSItem>();
        }
        return data;
    }

    public void setData(List<DNSItem> data) {
        this.data = data;
    }
}
