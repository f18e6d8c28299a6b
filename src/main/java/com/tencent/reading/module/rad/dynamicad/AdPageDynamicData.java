/*
 * Serializable response holding a return code, a message and ad items keyed by ad position id.
 * Lookups go through isValid, so a null map gives null instead of an exception.
 */
package com.tencent.reading.module.rad.dynamicad;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态广告信息实体类
 */
public class AdPageDynamicData implements Serializable {

    private static final long serialVersionUID = -4528877024045576759L;

    /**
     * "ret":0,
     * "info":"ok",
     * "data":
     */
    private int ret = Integer.MIN_VALUE;

    /**
     * An empty string rather than null when the value is never assigned.
     */
    private String info = "";

    private Map<String, List<Item>> data = new HashMap<String, List<Item>>();

    /**
     * Only the map is checked; ret and info do not affect validity.
     */
    public static boolean isValid(AdPageDynamicData data){
        return data != null && data.getData() != null;
    }

    public int getRet(){
        return ret;
    }

    public String getInfo(){
        return info;
    }

    public Map<String, List<Item>> getData() {
        return data;
    }

    public List<Item> getAdPosData(String posId) {
        // Returns null both for an invalid object and for a posId that has no entry.
        return isValid(this) ? data.get(posId) : null;
    }

    /**
     * Returns the first item for the position, or null when the list is null or empty.
     */
    public Item getAdPosFirstData(String posId) {
        List<Item> items = getAdPosData(posId);
        if (!CollectionUtils.isEmpty(items)) {
            return items.get(0);
        }
        return null;
    }

}
