/*
 * Serializable settings for one operation slot: its id, type, size, md5, time limits, frequency
 * control, priority, check flag and check interval. md5 starts empty and checkInterval starts at
 * 600; the other fields take Java defaults.
 */
package com.tencent.reading;

import java.io.Serializable;

/**
 * 运营信息
 */
public final class OperateCommonInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved instances readable while the fields stay compatible.
     */
    public static final long serialVersionUID = -3031925618865465021L;
    /**
     * 启动位业务id
     */
    public int sourceId;
    /**
     * 启动位维度
     */
    public int sourceType;
    /**
     * 运营位资源大小
     */
    public int sourceSize;
    /**
     * md5
     */
    public String md5 = "";
    /**
     * 运营位有效期
     */
    public int effectiveTime;
    /**
     * 过期时限
     */
    public int invalidTime;
    /**
     * 是否频控
     */
    public boolean freqControl;
    /**
     * 下载运营位资源时限
     */
    public int downloadTime;
    /**
     * 显示优先级
     */
    public int priority;
    /**
     * 是否配中新的运营
     */
    public boolean check;
    /**
     * 运营位检测间隔
     */
    public int checkInterval = 600;

}
