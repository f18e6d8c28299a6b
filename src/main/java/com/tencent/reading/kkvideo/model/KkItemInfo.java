package com.tencent.reading.kkvideo.model;

import java.io.Serializable;

/**
 * The video feed's extra data for one item: the recommendation algorithm string (the item's
 * videoCommon or a VideosEntity's alginfo) that the players and video reports send as "alginfo".
 * It travels with the Item by Java serialization only; the Item's parcel leaves it out.
 */
public class KkItemInfo implements Serializable {

    private static final long serialVersionUID = -5393871926120485473L;

    private String algo;

    public KkItemInfo(String algo) {
        this.algo = algo;
    }

    public String getAlgo() {
        return algo;
    }
}
