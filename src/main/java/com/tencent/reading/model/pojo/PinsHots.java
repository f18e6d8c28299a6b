/*
 * A PinsIds entry whose payload is a PinsHotsData; getData creates and keeps an empty payload when
 * none is set, so repeated calls return the same object and never null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsHotsData;
import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsHots extends PinsIds implements Serializable {

    private static final long serialVersionUID = 765945688946628009L;

    private PinsHotsData data;

    public PinsHotsData getData() {
        if (data == null) {
            data = new PinsHotsData();
        }
        return data;
    }

    public void setData(PinsHotsData data) {
        this.data = data;
    }
}
