/*
 * Title entry that carries the PinsIds ids plus a PinsTitleData payload. getData creates and
 * stores an empty payload on first read when unset, so callers always get an object back.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

public class PinsTitle extends PinsIds implements Serializable {

    private static final long serialVersionUID = -4916418751995199811L;
    private PinsTitleData data;

    public PinsTitle() {
    }

    public PinsTitleData getData() {
        if (this.data == null) {
            this.data = new PinsTitleData();
        }
        return this.data;
    }

    public void setData(PinsTitleData pinsTitleData) {
        this.data = pinsTitleData;
    }
}
