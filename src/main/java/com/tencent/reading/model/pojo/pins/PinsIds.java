/*
 * Serializable base holding a single public id string and no methods.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;

/**
 * 图文直播的一个模块(标题、比分、视频等)的基类
 */
public class PinsIds implements Serializable {
    private static final long serialVersionUID = 6523401180357816473L;

    /** 模块的 id */
    public String id;
}
