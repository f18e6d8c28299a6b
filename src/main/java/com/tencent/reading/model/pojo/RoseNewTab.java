/*
 * Bundles the icon set and the list item of an extra tab. Its getters create empty objects on
 * demand, so they never return null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class RoseNewTab implements Serializable {
    private static final long serialVersionUID = -3785188533580895276L;
    private RoseNewTabIcons icons;
    private RoseNewTabListItem listitem;

    public RoseNewTabIcons getIcons() {
        if (this.icons == null) {
            this.icons = new RoseNewTabIcons();
        }
        return this.icons;
    }

    public void setIcons(RoseNewTabIcons roseNewTabIcons) {
        this.icons = roseNewTabIcons;
    }

    public RoseNewTabListItem getListitem() {
        if (this.listitem == null) {
            this.listitem = new RoseNewTabListItem();
        }
        return this.listitem;
    }

    public void setListitem(RoseNewTabListItem roseNewTabListItem) {
        this.listitem = roseNewTabListItem;
    }

    public boolean isAvailable() {
        // Availability depends on the list item alone. The icons' own isAvailable check is not
        // consulted here.
        return getListitem().isAvailable();
    }
}
