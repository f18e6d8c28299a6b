/*
 * Is a PinsIds entry with a PinsHotsData payload; getData creates that payload empty on its first
 * call when none was set, so calling setData(null) only delays that creation.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

public class PinsHots extends PinsIds implements Serializable {

    private static final long serialVersionUID = 765945688946628009L;

    public PinsHotsData data;

    public PinsHotsData getData() {
        if (this.data == null) {
            this.data = new PinsHotsData();
        }
        return data;
    }

    public void setData(PinsHotsData data) {
        this.data = data;
    }
}
