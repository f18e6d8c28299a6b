/*
 * Group header row that implements FocusListItem, so it can share one list with other row types.
 * The constructor sets the title and type, and both remain mutable through setters.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 关注列表的分组标题
 */
public class FocusListTitle implements FocusListItem, Serializable {
    private static final long serialVersionUID = 3923870558035L;

    public String title;
    /**
     * An int code that this class stores without interpreting.
     */
    public int type;

    public FocusListTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
