/*
 * Holds probability rounds for one play cycle: a splash round, a photo round and a per-key map of
 * ChannelAdRound. Each new instance draws its two rounds at random in an instance initializer,
 * which runs before any constructor body. The setters can then overwrite them.
 */
package com.tencent.reading.tad.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广告概率曝光处理类
 */
public class AdPlayRound implements Serializable {
    private static final long serialVersionUID = 1729921082265346339L;

    /**
     * 开屏广告命中概率
     */
    private int splashRound;

    /**
     * 图片新闻（图集）广告命中概率
     */
    private int photoRound;

    /**
     * 频道概率列表
     */
    private HashMap<String, ChannelAdRound> channelRoundMap;

    {
        // Math.random() returns a value in [0,1), and the int cast truncates, so each round falls
        // between 0 and 99. Deserialization does not run this initializer, so restored instances
        // keep their stored values.
        splashRound = (int) (Math.random() * 100); // 开屏广告概率
        photoRound = (int) (Math.random() * 100);// 图片（图集）新闻广告概率
        channelRoundMap = new HashMap<String, ChannelAdRound>();
    }

    public int getSplashRound() {
        return splashRound;
    }

    public void setSplashRound(int splashRound) {
        this.splashRound = splashRound;
    }

    public int getPhotoRound() {
        return photoRound;
    }

    public void setPhotoRound(int photoRound) {
        this.photoRound = photoRound;
    }

    public HashMap<String, ChannelAdRound> getChannelRoundMap() {
        return channelRoundMap;
    }

    public void setChannelRoundMap(HashMap<String, ChannelAdRound> channelRoundMap) {
        this.channelRoundMap = channelRoundMap;
    }

}
