/*
 * Score entry that carries the ids inherited from PinsIds plus a PinsScoreData payload. getData
 * creates and keeps that payload on first read when unset, so later reads return the same
 * instance.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;

/**
 * 比分信息
 */
public class PinsScore extends PinsIds implements Serializable {

    private static final long serialVersionUID = 5967026343205609601L;

    private PinsScoreData data;

    public PinsScore() {
    }

    public PinsScoreData getData() {
        if (this.data == null) {
            this.data = new PinsScoreData();
        }
        return this.data;
    }

    public void setData(PinsScoreData pinsScoreData) {
        this.data = pinsScoreData;
    }
}
