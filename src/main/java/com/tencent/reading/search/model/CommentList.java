/*
 * Serializable pairing of a string id with a SearchVexpr, read and written through getters and
 * setters.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CommentList implements Serializable {
    private static final long serialVersionUID = 6510236674381920972L;

    public String id;

    public SearchVexpr vexpr;

    /**
     * Passes the id through StringUtils2.nullToEmpty, while getVexpr returns its field as stored,
     * so the vexpr can be null.
     */
    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public SearchVexpr getVexpr() {
        return this.vexpr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVexpr(SearchVexpr searchVexpr) {
        this.vexpr = searchVexpr;
    }
}
