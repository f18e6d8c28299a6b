/*
 * Serializable holder for two anti-cheat report fields: a root flag stored as an int and gyroscope
 * information stored as a string.
 */
package com.tencent.reading.module.rad.report.model;

import java.io.Serializable;

public class AntiCheat implements Serializable {

    private static final long serialVersionUID = -2214534383743201628L;
    //反作弊字段:是否为root
    public int is_root;
    //反作弊字段:陀螺仪信息
    public String gyroscope_info;
}
