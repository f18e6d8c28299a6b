/*
 * Holds lists of recommended passages to add and to delete, with a status string, as a
 * Serializable value.
 */
package com.tencent.reading.model.pojo.rss;

import java.io.Serializable;

public class RssRecommendPassage implements Serializable {

    private static final long serialVersionUID = -8837234352413744378L;

    public RssRecommendPassageItem[] add;

    public RssRecommendPassageItem[] del;

    public String ret;

    /**
     * These getters return the raw fields, so each may be null when the response left it out;
     * nothing here fills in empty defaults.
     */
    public RssRecommendPassageItem[] getAdd() {

        return add;
    }

    public RssRecommendPassageItem[] getDel() {

        return del;
    }

    public String getRet() {

        return ret;
    }

    public void setAdd(RssRecommendPassageItem[] add) {

        this.add = add;
    }

    public void setDel(RssRecommendPassageItem[] del) {

        this.del = del;
    }

    public void setRet(String ret) {

        this.ret = ret;
    }

}
