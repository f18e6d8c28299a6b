/*
 * Recommendation index response with public fields for a return code, counters, index entries and
 * a nested string-keyed map, plus an Item array that is package-private and reached through its
 * getter.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.HashMap;

public class RecommendIndex implements Serializable {

    private static final long serialVersionUID = 4012756747419348236L;

    public int lostCount = 0;
    Item[] listitems;
    public HashMap<String, HashMap<String, Object>> map;
    public int ret = 0;
    public RecommendIndexItem[] index;
    public int index_more = 0;

    /**
     * Unlike most getters in this package, this returns the raw array, so the result is null until
     * setListitems or deserialisation fills it.
     */
    public Item[] getListitems() {
        return this.listitems;
    }

    public void setListitems(Item[] itemArr) {
        this.listitems = itemArr;
    }
}
