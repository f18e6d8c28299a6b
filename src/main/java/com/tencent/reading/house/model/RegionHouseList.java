/*
 * Response wrapper that holds a RegionHouse array and an int total.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RegionHouseList extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -5606714255168707831L;
    private RegionHouse[] data;
    private int total;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(RegionHouse[] data) {
        this.data = data;
    }

    public int getTotal() {
        // Converts total to decimal text, e.g. 12 becomes "12", filters it through safeIntString
        // and parses it back; parseInt throws if the filtered text is not a decimal int.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.total));
    }

    public RegionHouse[] getData() {
        // A null array is replaced by a stored zero-length array.
        if (this.data == null) {
            this.data = new RegionHouse[0];
        }
        return this.data;
    }
}
