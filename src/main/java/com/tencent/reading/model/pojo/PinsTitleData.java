/*
 * Title payload: the title text with its description and image, a summary, an updating value and
 * an intro name. Getters pass each field through StringUtils2.nullToEmpty, and setters store
 * values unchanged. It repeats the summery, updating and intro_name fields of PinsSummeryData, but
 * the two classes are separate and neither reads the other's fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsTitleData implements Serializable {
    private static final long serialVersionUID = 4505857462344048824L;

    /**
     * Same field name and spelling as in PinsSummeryData; renaming it here alone would make the
     * two payloads differ for anything that maps fields by name.
     */
    private String summery;
    private String title;
    private String titledesc;
    private String titleimg;
    private String updating;
    private String intro_name;

    public PinsTitleData() {
    }

    public String getSummery() {
        return StringUtils2.nullToEmpty(this.summery);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public String getTitledesc() {
        return StringUtils2.nullToEmpty(this.titledesc);
    }

    public String getTitleimg() {
        return StringUtils2.nullToEmpty(this.titleimg);
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(this.updating);
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitledesc(String titledesc) {
        this.titledesc = titledesc;
    }

    public void setTitleimg(String titleimg) {
        this.titleimg = titleimg;
    }

    public void setUpdating(String updating) {
        this.updating = updating;
    }

    public String getIntro_name() {
        return StringUtils2.nullToEmpty(this.intro_name);
    }

    public void setIntro_name(String intro_name) {
        this.intro_name = intro_name;
    }
}
