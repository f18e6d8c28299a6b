/*
 * Wraps the ranking top list and, when the field is null, creates an empty RoseRankTopList and
 * stores it for later calls.
 */
package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;

public class RoseRankContent implements Serializable{

    private static final long serialVersionUID = 5547446112654547690L;
    public RoseRankTopList top_list;

    public RoseRankTopList getTop_list() {
        if (null == top_list) {
            top_list = new RoseRankTopList();
        }
        return top_list;
    }

    public void setTop_list(RoseRankTopList top_list) {
        this.top_list = top_list;
    }

}
