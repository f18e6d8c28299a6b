/*
 * Serializable entity with an id and a server-issued weight, both public fields; getters return
 * empty text for null, and toString serializes the object to JSON with fastjson.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.ReadingStringUtils;

import java.io.Serializable;

/**
 * 热点锚点实体
 *
 */
public class HotChannel implements Serializable {

    private static final long serialVersionUID = 8863008855150606159L;
    public String chlid;//热点锚点id
    public String weight;    //服务器下发权重值

    /**
     * setChild and getChild read and write the chlid field.
     */
    public void setChild(String chlid) {
        this.chlid = chlid;
    }

    public String getChild() {
        return ReadingStringUtils.nullToEmpty(this.chlid);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return ReadingStringUtils.nullToEmpty(this.weight);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
