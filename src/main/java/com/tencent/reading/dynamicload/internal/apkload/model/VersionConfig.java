/*
 * An inclusive host version range: begin 5 and end 7 admit 5, 6 and 7.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

import java.io.Serializable;

/**
 * 插件适用的宿主版本号区间，两端都包含
 */
public class VersionConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public int begin;
    public int end;
}
