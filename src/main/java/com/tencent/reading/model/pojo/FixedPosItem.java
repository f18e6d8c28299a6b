/*
 * Serializable id and fixed position; the mItem field is transient, so Java serialization drops it
 * and it comes back null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 列表里固定位置的条目
 */
public class FixedPosItem implements Serializable {
    private static final long serialVersionUID = 2779955296739L;

    public String id;
    public int fixed_pos;
    /** 本地找到的条目 */
    public transient Item mItem;
}
