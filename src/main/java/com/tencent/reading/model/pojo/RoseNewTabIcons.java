/*
 * Keeps four icon URLs for a tab, selected and unselected, each in day and night variants. Each
 * night getter falls back to its day counterpart when the night value is empty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseNewTabIcons implements Serializable {
    private static final long serialVersionUID = -1235705013570222939L;
    private String selected;
    private String selected_night;
    private String unselected;
    private String unselected_night;

    public String getSelected() {
        return StringUtils2.nullToEmpty(this.selected);
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelected_night() {
        // For example, selected "a" with an empty selected_night returns "a", while selected_night
        // "b" returns "b".
        return "".equals(StringUtils2.nullToEmpty(this.selected_night)) ? getSelected() : StringUtils2.nullToEmpty(this.selected_night);
    }

    public void setSelected_night(String selected_night) {
        this.selected_night = selected_night;
    }

    public String getUnselected() {
        return StringUtils2.nullToEmpty(this.unselected);
    }

    public void setUnselected(String unselected) {
        this.unselected = unselected;
    }

    public String getUnselected_night() {
        return "".equals(StringUtils2.nullToEmpty(this.unselected_night)) ? getUnselected() : StringUtils2.nullToEmpty(this.unselected_night);
    }

    public void setUnselected_night(String unselected_night) {
        this.unselected_night = unselected_night;
    }

    public boolean isAvailable() {
        // Because the night getters fall back to the day values, this is true exactly when
        // selected and unselected are both non-empty, whatever the night fields hold.
        return getSelected().length() > 0 && getSelected_night().length() > 0 && getUnselected().length() > 0 && getUnselected_night().length() > 0;
    }
}
