/*
 * Response wrapper around a single HouseCount.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;

public class HouseTopCount extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 6784414005581122183L;
    private HouseCount data;

    public void setData(HouseCount data) {
        this.data = data;
    }

    public HouseCount getData() {
        // Unlike KeywordList.getData, no default object is created, so this returns null when data
        // was never set.
        return this.data;
    }
}
