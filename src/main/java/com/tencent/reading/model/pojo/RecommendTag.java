/*
 * Recommended keywords response: a string return code, a list of Keywords and a show counter.
 * getRecommKeywords replaces a null list with a new ArrayList that it stores, so callers can
 * append without a null check.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendTag implements Serializable {

    private static final long serialVersionUID = 4891959737644784697L;

    private String ret;
    private List<Keywords> recommKeywords;

    /**
     * Starts at 0 and changes only through setShowTimes; nothing in this class ties it to the
     * keyword list, so callers must update it themselves.
     */
    private int showTimes = 0;

    public RecommendTag() {
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public List<Keywords> getRecommKeywords() {
        if (this.recommKeywords == null) {
            this.recommKeywords = new ArrayList<Keywords>();
        }
        return this.recommKeywords;
    }

    public void setRecommKeywords(List<Keywords> list) {
        this.recommKeywords = list;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
