/*
 * Declares a single varargs setter, so each implementer must cast and count its untyped arguments.
 */
package com.tencent.reading.kkvideo.detail.view;

/**
 * 详情页某个view的数据设置
 */
public interface DataView {
    void setData(Object... args);
}
