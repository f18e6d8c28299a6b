/*
 * Holds one snapshot of ad data as five string-keyed maps: splash and photo ad sequences, channel
 * ads in a two-level map, ad orders, and probability rounds. The class only stores and returns
 * these maps. Getters hand back the held map itself, so a caller that changes a returned map
 * changes this object. Fields start null until a setter assigns them.
 */
package com.tencent.reading.tad.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广告数据类。
 */
public class AdData implements Serializable {

    /**
     * Instances are Java-serialized, so changing this value makes previously written instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 897570033068375845L;

    /**
     * 开屏广告
     */
    private HashMap<String, AdItem> splashAdMap;

    /**
     * 频道广告
     */
    private HashMap<String, HashMap<String, ChannelAdItem>> channelMap;

    /**
     * 图片新闻（图集）广告
     */
    private HashMap<String, AdItem> photoAdMap;

    /**
     * 广告命令Map
     */
    private HashMap<String, AdOrder> orderMap;

    // 概率控曝光
    private HashMap<String, AdPlayRound> playRoundMap;

    public HashMap<String, AdItem> getSplashAdMap() {
        return splashAdMap;
    }

    public void setSplashAdMap(HashMap<String, AdItem> splashAdMap) {
        this.splashAdMap = splashAdMap;
    }

    /**
     * Nested map: each outer key maps to its own inner map of ChannelAdItem by a second string
     * key; both levels may be null or missing a key.
     */
    public HashMap<String, HashMap<String, ChannelAdItem>> getChannelMap() {
        return channelMap;
    }

    public HashMap<String, AdItem> getPhotoAdMap() {
        return photoAdMap;
    }

    public void setPhotoAdMap(HashMap<String, AdItem> photoAdMap) {
        this.photoAdMap = photoAdMap;
    }

    public void setChannelMap(HashMap<String, HashMap<String, ChannelAdItem>> channelMap) {
        this.channelMap = channelMap;
    }

    public HashMap<String, AdOrder> getOrderMap() {
        return orderMap;
    }

    public void setOrderMap(HashMap<String, AdOrder> orderMap) {
        this.orderMap = orderMap;
    }

    public HashMap<String, AdPlayRound> getPlayRoundMap() {
        return playRoundMap;
    }

    public void setPlayRoundMap(HashMap<String, AdPlayRound> playRoundMap) {
        this.playRoundMap = playRoundMap;
    }

}
