/*
 * Holds the result of a circular-area point-of-interest search: an error code, the returned and
 * total counts, and the list of MapPoiItem results.
 */
package com.tencent.reading.model.pojo.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地图能力圆形区域搜索
 * 
 */
public class MapPoiRoundSearch implements Serializable {

    private static final long serialVersionUID = 6406678284235691824L;
    /**
     * The int fields default to 0 when the response omits them.
     */
    private int err_code;
    private int poi_num;
    private ArrayList<MapPoiItem> poilist;
    private int total_poi_num;
    /**
     * The map service's own status code and message, shown when a debug build rejects a failed
     * search.
     */
    public int status;
    public String message;

    public int getErr_code() {
        return this.err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public int getPoi_num() {
        return this.poi_num;
    }

    public void setPoi_num(int poi_num) {
        this.poi_num = poi_num;
    }

    /**
     * The empty list created here is stored, so callers may add results to it.
     */
    public ArrayList<MapPoiItem> getPoilist() {
        if (poilist == null) {
            poilist = new ArrayList<MapPoiItem>();
        }
        return this.poilist;
    }

    public void setPoilist(ArrayList<MapPoiItem> poilist) {
        this.poilist = poilist;
    }

    public int getTotal_poi_num() {
        return this.total_poi_num;
    }

    public void setTotal_poi_num(int total_poi_num) {
        this.total_poi_num = total_poi_num;
    }
}
