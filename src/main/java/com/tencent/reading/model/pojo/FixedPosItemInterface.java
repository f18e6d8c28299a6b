/*
 * Single-method contract for data that exposes its fixed-position entries as a FixedPosItem array.
 */
package com.tencent.reading.model.pojo;

/**
 * 带固定位置条目的列表数据
 */
public interface FixedPosItemInterface {
    FixedPosItem[] getFixed_pos_list();
}
