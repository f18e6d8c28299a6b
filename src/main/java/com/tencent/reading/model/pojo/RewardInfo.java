/*
 * Holds a string return code and a RewardInfoData, which getData returns raw, so it may be null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 直播打赏信息的应答
 */
public class RewardInfo implements Serializable {
    private static final long serialVersionUID = -2760618815531296840L;

    public String ret;
    public RewardInfoData data;

    public RewardInfoData getData() {
        return data;
    }
}
