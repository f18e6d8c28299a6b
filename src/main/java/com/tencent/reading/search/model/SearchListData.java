/*
 * Serializable response holder with ret and info strings and a string array named data.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchListData implements Serializable {
    private static final long serialVersionUID = 5365222003164885566L;
    public String[] data;
    public String info;
    public String ret;

    /**
     * ret and info start as "" while data starts null; getData passes the array through
     * StringUtils2.nullToEmptyArray and the string getters use nullToEmpty.
     */
    public SearchListData() {
        this.ret = "";
        this.info = "";
    }

    public String[] getData() {
        return StringUtils2.nullToEmptyArray(this.data);
    }

    public String getInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
