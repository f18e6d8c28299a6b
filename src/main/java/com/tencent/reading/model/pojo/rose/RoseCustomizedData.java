/*
 * Bundles customizable display strings for roses, support labels, send messages and day and night
 * backgrounds, plus a list of RoseTxtStyle entries, as Java-serializable public fields. The copy
 * constructor starts a new instance from an existing one. Each string getter passes its field
 * through StringUtils.nullToEmpty, so view code reads the normalized value rather than the raw
 * field.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RoseCustomizedData implements Serializable {
    private static final long serialVersionUID = 1781912032429765987L;
    public String back_night;
    public String back;
    public String white_rose;
    public String red_rose;
    public String support_name;
    public String support_done_name;
    public String send_self;
    public String send_empty;
    public String send_overtime;
    public String send_left;
    public String flower_desc;
    public String people_unit;
    public String tab_back;
    public String tab_back_night;
    public ArrayList<RoseTxtStyle> styles;

    public RoseCustomizedData() {
    }

    /**
     * Copies every field one by one, and a null argument leaves all fields null, the same as the
     * no-arg constructor. The copy's styles points to the same list object as the source's, so
     * adding to or removing from one instance's list shows up in the other.
     */
    public RoseCustomizedData(RoseCustomizedData data) {
        if (data != null) {
            white_rose = data.white_rose;
            red_rose = data.red_rose;
            support_name = data.support_name;
            support_done_name = data.support_done_name;
            send_self = data.send_self;
            send_empty = data.send_empty;
            send_overtime = data.send_overtime;
            send_left = data.send_left;
            flower_desc = data.flower_desc;
            people_unit = data.people_unit;
            tab_back = data.tab_back;
            tab_back_night = data.tab_back_night;
            back = data.back;
            back_night = data.back_night;
            styles = data.styles;
        }
    }

    public String getWhite_rose() {
        return StringUtils.nullToEmpty(white_rose);
    }

    public String getRed_rose() {
        return StringUtils.nullToEmpty(red_rose);
    }

    public String getSupport_name() {
        return StringUtils.nullToEmpty(support_name);
    }

    public String getSupport_done_name() {
        return StringUtils.nullToEmpty(support_done_name);
    }

    public String getSend_self() {
        return StringUtils.nullToEmpty(send_self);
    }

    public String getSend_empty() {
        return StringUtils.nullToEmpty(send_empty);
    }

    public String getSend_overtime() {
        return StringUtils.nullToEmpty(send_overtime);
    }

    public String getSend_left() {
        return StringUtils.nullToEmpty(send_left);
    }

    public String getFlower_desc() {
        return StringUtils.nullToEmpty(flower_desc);
    }

    public String getPeople_unit() {
        return StringUtils.nullToEmpty(people_unit);
    }

    public String getTab_back() {
        return StringUtils.nullToEmpty(tab_back);
    }

    public String getTab_back_night() {
        return StringUtils.nullToEmpty(tab_back_night);
    }

    public String getBack() {
        return StringUtils.nullToEmpty(back);
    }

    public String getBack_night() {
        return StringUtils.nullToEmpty(back_night);
    }

    /**
     * Creates and stores an empty list when styles is null, so the result is never null and items
     * added to it stay on this object. A later setStyles(null) restores the null field until the
     * next call here.
     */
    public ArrayList<RoseTxtStyle> getStyles() {
        if (styles == null)
            styles = new ArrayList<RoseTxtStyle>();
        return styles;
    }

    public void setStyles(ArrayList<RoseTxtStyle> styles) {
        this.styles = styles;
    }

}
