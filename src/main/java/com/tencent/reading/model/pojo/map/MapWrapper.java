/*
 * Plain public fields with no methods; data stays null and ret 0 until assigned.
 */
package com.tencent.reading.model.pojo.map;

import java.io.Serializable;

/**
 * 地图圆形区域搜索接口的应答外壳：ret 与 info 说明结果，data 为搜索结果
 */
public class MapWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public int ret;
    public String info;
    public MapPoiRoundSearch data;
}
