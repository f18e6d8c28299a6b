/*
 * Carries one int switch value, welfareSwitch, which is 0 until assigned.
 */
package com.tencent.reading.model.pojo.user;

import java.io.Serializable;

/**
 * 设置页开关的上报参数
 */
public class SettingSwitchParam implements Serializable {
    private static final long serialVersionUID = 3509956583700L;

    public int welfareSwitch;
}
