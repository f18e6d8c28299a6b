/*
 * Holds a title and an updating string. Both getters pass their field through
 * StringUtils2.nullToEmpty, while the setters store values as given, so the raw fields may still
 * hold null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsHeaderData implements Serializable {

    private static final long serialVersionUID = -7029709903413862957L;

    private String title;
    private String updating;

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(updating);
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setUpdating(String updating) {
        this.updating = updating;
    }

}
