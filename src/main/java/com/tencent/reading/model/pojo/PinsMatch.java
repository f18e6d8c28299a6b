/*
 * A PinsIds entry whose payload is a PinsMatchData; getData creates and stores an empty payload
 * when none is set, so it never returns null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsMatch extends PinsIds implements Serializable {

    private static final long serialVersionUID = 6493983102859844955L;
    private PinsMatchData data;

    public PinsMatchData getData() {
        if (data == null) {
            data = new PinsMatchData();
        }
        return data;
    }

    public void setData(PinsMatchData data) {
        this.data = data;
    }

}
