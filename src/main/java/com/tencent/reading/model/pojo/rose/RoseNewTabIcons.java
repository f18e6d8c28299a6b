/*
 * Holds four icon strings for a tab: selected and unselected, each with a night variant. Each
 * night getter falls back to its day getter when the night field, after StringUtils.nullToEmpty,
 * equals the empty string. isAvailable requires all four effective values to be non-empty.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RoseNewTabIcons implements Serializable {

    private static final long serialVersionUID = -1235705013570222939L;

    public String selected;

    public String selected_night;

    public String unselected;

    public String unselected_night;

    public String getSelected() {
        return StringUtils.nullToEmpty(selected);
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelected_night() {
        // Example: with selected = "a" and selected_night = "", this returns "a". With
        // selected_night = "b", it returns "b".
        return "".equals(StringUtils.nullToEmpty(selected_night)) ? getSelected() : StringUtils
                .nullToEmpty(selected_night);
    }

    public void setSelected_night(String selected_night) {
        this.selected_night = selected_night;
    }

    public String getUnselected() {
        return StringUtils.nullToEmpty(unselected);
    }

    public void setUnselected(String unselected) {
        this.unselected = unselected;
    }

    public String getUnselected_night() {
        return "".equals(StringUtils.nullToEmpty(unselected_night)) ? getUnselected() : StringUtils
                .nullToEmpty(unselected_night);
    }

    public void setUnselected_night(String unselected_night) {
        this.unselected_night = unselected_night;
    }

    /**
     * Because the night getters fall back to the day values, an empty night field never fails this
     * check by itself. Only an empty day value can.
     */
    public boolean isAvailable() {
        return getSelected().length() > 0 && getSelected_night().length() > 0 && getUnselected().length() > 0 && getUnselected_night().length() > 0;
    }
}
