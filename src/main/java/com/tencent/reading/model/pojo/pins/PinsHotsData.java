/*
 * Declares no fields or methods, only a Serializable version id.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

/**
 * 图文直播热点
 */
public class PinsHotsData implements Serializable {
    private static final long serialVersionUID = 16217037074940L;
}
