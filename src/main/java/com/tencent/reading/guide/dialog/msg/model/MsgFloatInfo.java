/*
 * Serializable config for the message float; MsgDisplayPolicy reads dailyShowCount and
 * showInterval, defaulting to one show per 7-day cycle.
 */
package com.tencent.reading.guide.dialog.msg.model;

import java.io.Serializable;

/**
 * 消息浮动框配置信息
 */
public class MsgFloatInfo implements Serializable {
    private static final long serialVersionUID = -2245395382355217992L;
    public int enable = 1;
    public String desc;
    // 每日显示次数
    public int dailyShowCount = 1;
    // 显示间隔天数
    public int showInterval = 7;
    // 消失间隔时间，单位：秒
    public int dismissInterval = 5;
}
