/*
 * Holds a response made of OfflineNewslist entries, an ordered Id array and a ret string. The two
 * array getters replace a null field with an empty array and keep it, so later calls return that
 * same array. getRet passes ret through StringUtils2.nullToEmpty, and toString writes the fields
 * as JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class OfflineLib implements Serializable {

    private static final long serialVersionUID = -5120076265269306828L;

    public OfflineLib() {

    }

    private OfflineNewslist[] newslist;
    private Id[] ids;
    private String ret;

    public Id[] getIds() {
        if (ids == null) {
            ids = new Id[0];
        }
        return ids;
    }

    public OfflineNewslist[] getNewslist() {
        if (newslist == null) {
            newslist = new OfflineNewslist[0];
        }
        return newslist;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setIds(Id[] ids) {
        this.ids = ids;
    }

    public void setNewslist(OfflineNewslist[] newslist) {
        this.newslist = newslist;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
