/*
 * Holds two string lists whose getters create an empty ArrayList when the field is null. A getter
 * therefore never returns null, and additions made through it persist.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按域名过滤的列表：全部与受限的域名
 */
public class FilterHostItem implements Serializable {
    private static final long serialVersionUID = 32480791031259L;

    public List<String> all;
    public List<String> limit;

    public List<String> getAll() {
        if (all == null) {
            // The new list is stored back into the field, so later calls share it; calling
            // setAll(null) makes the next get create a fresh empty list.
            all = new ArrayList<>();
        }
        return all;
    }

    public void setAll(List<String> all) {
        this.all = all;
    }

    public List<String> getLimit() {
        if (limit == null) {
            limit = new ArrayList<>();
        }
        return limit;
    }

    public void setLimit(List<String> limit) {
        this.limit = limit;
    }
}
