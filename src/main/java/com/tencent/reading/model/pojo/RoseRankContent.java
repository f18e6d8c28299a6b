/*
 * Holds the ranking's top list and creates an empty RoseRankTopList on first access, storing it so
 * getTop_list never returns null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class RoseRankContent implements Serializable {
    private static final long serialVersionUID = 5547446112654547690L;
    RoseRankTopList top_list;

    public RoseRankTopList getTop_list() {
        if (this.top_list == null) {
            this.top_list = new RoseRankTopList();
        }
        return this.top_list;
    }

    public void setTop_list(RoseRankTopList roseRankTopList) {
        this.top_list = roseRankTopList;
    }
}
