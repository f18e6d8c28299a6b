/*
 * Paged search response with a House array, total and housecount as strings, and int discount,
 * page and rn. getPage and getRn round-trip through text, while getDiscount and getHousecount
 * return their fields raw.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchHouseList extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 7595933618812260666L;
    private House[] data;
    private int discount;
    private String housecount;
    private int page;
    private int rn;
    private String total;

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getTotal() {
        return StringUtils2.nullToEmpty(this.total);
    }

    public int getDiscount() {
        return this.discount;
    }

    public int getPage() {
        // The text is built as page + "", e.g. page 3 gives "3", before safeIntString and
        // parseInt.
        return Integer.parseInt(StringUtils2.safeIntString(this.page + ""));
    }

    public int getRn() {
        return Integer.parseInt(StringUtils2.safeIntString(this.rn + ""));
    }

    public House[] getData() {
        // A null array becomes a stored empty one, so loops over the results need no null check.
        if (this.data == null) {
            this.data = new House[0];
        }
        return this.data;
    }

    public void setData(House[] data) {
        this.data = data;
    }

    public String getHousecount() {
        // Raw field, so unlike getTotal this returns null when it was never set.
        return this.housecount;
    }

    public void setHousecount(String housecount) {
        this.housecount = housecount;
    }
}
