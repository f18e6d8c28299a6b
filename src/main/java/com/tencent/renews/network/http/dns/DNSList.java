/*
 * Serializable wrapper for a DNS list reply: the ret, errMsg and seq strings plus a list of
 * DNSItem entries. String getters pass through StringUtils2.safeString, and getData installs an
 * empty list when none is set, so it never returns null.
 */
package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DNSList implements Serializable {

    private static final long serialVersionUID = -189530178195378268L;
    private String ret;
    private String errMsg;
    private String seq;
    private List<DNSItem> data;

    /**
     * The created list is stored, so items added to it stay in this object.
     */
    public List<DNSItem> getData() {
        if (data == null) {
            data = new ArrayList<DNSItem>();
        }
        return data;
    }

    public String getErrMsg() {
        return StringUtils2.safeString(errMsg);
    }

    public String getRet() {
        return StringUtils2.safeString(ret);
    }

    public String getSeq() {
        return StringUtils2.safeString(seq);
    }

    public void setData(List<DNSItem> data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

}
