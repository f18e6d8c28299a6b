/*
 * Serializable holder for an envelope reward response: a return code, a treasure state and a
 * reward flag.
 */
package com.tencent.reading.model.pojo.envelope;

import java.io.Serializable;

/**
 * 红包奖励结果
 */
public class EnvelopeReward implements Serializable {

    private static final long serialVersionUID = 3833670793023236766L;

    /** 接口返回码 */
    public int ret;

    /** 宝箱状态 */
    public int has_treasure;
    public boolean hasReward;
}
