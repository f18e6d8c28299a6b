/*
 * A PinsIds entry carrying a PinsHeaderData payload; getData creates and stores an empty payload
 * when none is set, so it never returns null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsHeader extends PinsIds implements Serializable {

    private static final long serialVersionUID = 7691769334465948826L;
    private PinsHeaderData data;

    public PinsHeaderData getData() {
        if (data == null) {
            data = new PinsHeaderData();
        }
        return data;
    }
    public void setData(PinsHeaderData data) {
        this.data = data;
    }

}
