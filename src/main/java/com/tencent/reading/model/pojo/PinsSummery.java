/*
 * Summary entry that carries the PinsIds ids plus a PinsSummeryData payload. getData creates and
 * stores that payload on first read when unset, so it never returns null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsSummery extends PinsIds implements Serializable {

    private static final long serialVersionUID = 1333648824118147938L;

    private PinsSummeryData data;

    public PinsSummery() {
    }

    public PinsSummeryData getData() {
        if (this.data == null) {
            this.data = new PinsSummeryData();
        }

        return this.data;
    }

    public void setData(PinsSummeryData pinsSummeryData) {
        this.data = pinsSummeryData;
    }
}
