package com.tencent.cmsdk.util.viewtrack.impl;

/**
 * 能力的状态.
 */
public enum AbilityStatus {

    /**
     * 曝光中.
     */
    EXPLORERING,

    /**
     * 已上报.
     */
    UPLOADED,

    /**
     * 非法的.
     */
    INVALID

}
