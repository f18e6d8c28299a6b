/*
 * Serializable holder for a search item's display attributes. Each getter passes its field through
 * StringFormatUtils.nullToEmpty, while the setters and public fields store values unchanged.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class SearchVexpr implements Serializable {

    /**
     * A fixed serial version keeps stored serialized copies readable; changing it makes Java
     * reject them when deserializing.
     */
    private static final long serialVersionUID = -7248892847581642694L;

    public String color;
    public String qaType;
    public String title;
    public String type;
    public String background;

    /**
     * style has no getter or setter, so it is read and written only through the public field and
     * skips the nullToEmpty step.
     */
    public String style;                          //UI样式字段

    public String getColor() {
        return StringFormatUtils.nullToEmpty(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getQaType() {
        return StringFormatUtils.nullToEmpty(qaType);
    }

    public void setQaType(String qaType) {
        this.qaType = qaType;
    }

    public String getTitle() {
        return StringFormatUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return StringFormatUtils.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBackground() {
        return StringFormatUtils.nullToEmpty(background);
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
