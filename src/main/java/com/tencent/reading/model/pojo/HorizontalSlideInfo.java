/*
 * Serializable state for a horizontal gallery: the items, the current position, the horizontal
 * offset and a reported flag. It is kept behind plain getters and setters with no checks.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.List;

public class HorizontalSlideInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private int curPosition;
    private boolean hasReport;
    /**
     * Nothing creates this list, so getItems returns null until setItems has been called. The
     * stored list is the caller's own list, not a copy.
     */
    private List<GalleryItem> items;
    private int offsetX;

    public int getCurPosition() {
        return this.curPosition;
    }

    public List<GalleryItem> getItems() {
        return this.items;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public boolean isHasReport() {
        return this.hasReport;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    public void setItems(List<GalleryItem> list) {
        this.items = list;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
}
