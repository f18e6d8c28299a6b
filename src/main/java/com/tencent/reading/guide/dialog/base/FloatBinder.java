package com.tencent.reading.guide.dialog.base;

/**
 * FloatBinding declares no methods and serves only as a type tag for bind.
 */
public interface FloatBinder {

    /**
     * 绑定浮动控件
     */
    interface FloatBinding {}

    /**
     * 绑定浮动控件
     * @param binding 具体的浮动控件
     */
    void bind(FloatBinding binding);
}
