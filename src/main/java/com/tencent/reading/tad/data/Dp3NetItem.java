/*
 * Holds one network log keyed by ns, with src and t as comma-joined strings. merge folds another
 * log into this one only when both have the same non-null ns. It returns true when it folded.
 * toString renders the log as JSON with Gson.
 */
package com.tencent.reading.tad.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * DP3网络日志
 */
public class Dp3NetItem implements Serializable {

    private static final long serialVersionUID = -1740980979153011532L;

    // listener索引
    private String ns;

    // 网络请求来源
    private String src;

    // 网络上报时间数组
    private String t;

    public Dp3NetItem(String ns) {
        this.ns = ns;
    }

    /**
     * 合并同ns的网络请求时间数据。
     */
    public boolean merge(Dp3NetItem data) {
        // src "a" and t "10" merged with src "b" and t "20" become "a,b" and "10,20". If src or t
        // was never set, the joined text starts with "null". A mismatched ns returns false and
        // leaves this log unchanged.
        boolean result = false;
        if (data != null && ns != null && ns.equals(data.ns)) {
            src += "," + data.src;
            t += "," + data.t;
            result = true;
        }
        return result;
    }

    public String getNs() {
        return ns;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
