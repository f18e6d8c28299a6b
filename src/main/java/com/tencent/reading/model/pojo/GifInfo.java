/*
 * Serializable holder of strings grouped by begin, update, succeed and fail. Each group has a day
 * value, a night value and an MD5 for each, and the class also carries start and end. Every getter
 * passes its field through a StringUtils helper: safeTimeString for start and end, safeString for
 * the rest. Reading the public fields directly skips that conversion.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class GifInfo implements Serializable {

    /**
     * Serialized instances only deserialize against a class with this same UID, so changing it
     * makes previously written objects unreadable.
     */
    private static final long serialVersionUID = -30852648717623763L;
    public String begin;
    public String update;
    public String beginMd5;
    public String updateMd5;

    public String beginNight;
    public String updateNight;
    public String beginNightMd5;
    public String updateNightMd5;

    public String succeed;
    public String succeedMd5;
    public String succeedNight;
    public String succeedNightMd5;

    public String fail;
    public String failMd5;
    public String failNight;
    public String failNightMd5;

    public String start;
    public String end;

    /**
     * Each MD5 field sits next to the value it pairs with, but nothing in this class checks one
     * against the other.
     */
    public String getBegin() {
        return StringUtils.safeString(begin);
    }


    public String getUpdate() {
        return StringUtils.safeString(update);
    }


    public String getBeginMd5() {
        return StringUtils.safeString(beginMd5);
    }


    public String getUpdateMd5() {
        return StringUtils.safeString(updateMd5);
    }

    public String getBeginNight(){
        return StringUtils.safeString(beginNight);
    }

    public String getUpdateNight(){
        return StringUtils.safeString(updateNight);
    }

    public String getBeginNightMd5(){
        return StringUtils.safeString(beginNightMd5);
    }

    public String getUpdateNightMd5(){
        return StringUtils.safeString(updateNightMd5);
    }

    public String getSucceed(){
        return StringUtils.safeString(succeed);
    }

    public String getSucceedMd5(){
        return StringUtils.safeString(succeedMd5);
    }

    public String getSucceedNight(){
        return StringUtils.safeString(succeedNight);
    }

    public String getSucceedNightMd5(){
        return StringUtils.safeString(succeedNightMd5);
    }
    public String getFail(){
        return StringUtils.safeString(fail);
    }

    public String getFailMd5(){
        return StringUtils.safeString(failMd5);
    }

    public String getFailNight(){
        return StringUtils.safeString(failNight);
    }

    public String getFailNightMd5(){
        return StringUtils.safeString(failNightMd5);
    }

    /**
     * Unlike the other getters, start and end go through safeTimeString instead of safeString.
     */
    public String getStart() {
        return StringUtils.safeTimeString(start);
    }


    public String getEnd() {
        return StringUtils.safeTimeString(end);
    }

    /**
     * Each call serializes the current object to a new JSON string with fastjson.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
