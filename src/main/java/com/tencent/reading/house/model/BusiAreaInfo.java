/*
 * Serializable value object for one business-area entry (address, category, distance, id, title,
 * type). Its string getters turn a null field into empty text, while the public fields can still
 * be written directly.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class BusiAreaInfo implements Serializable {
    public String address;
    public String category;
    public double _distance;

    public String id;
    public String title;
    public int type;

    /**
     * Each string getter passes its field through StringFormatUtils.nullToEmpty, so a field that
     * was never set is read back as empty text.
     */
    public String getId() {
        return StringFormatUtils.nullToEmpty(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return StringFormatUtils.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return StringFormatUtils.nullToEmpty(this.address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return StringFormatUtils.nullToEmpty(this.category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getDistance() {
        return this._distance;
    }

    public void setDistance(double dis) {
        this._distance = dis;
    }

    @Override
    public String toString() {
        // Returns the raw title field rather than getTitle, so this can yield null.
        return title;
    }
}
