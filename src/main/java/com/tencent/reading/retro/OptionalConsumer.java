package com.tencent.reading.retro;

/**
 * 代表接受单个输入参数并且无返回的一种操作。
 * 与 {@link com.tencent.reading.retro.OptionalFunction} 不同的是，
 * 一个 {@link com.tencent.reading.retro.OptionalConsumer} 是希望通过副作用进行操作。
 *
 * <p>
 * 这是一个期望功能性接口 ，其功能方法是
 * {@link #accept(Object)}。
 *
 * @param <T> 运算的输入类型。
 */
public interface OptionalConsumer<T> {
    /**
     * 对给定的参数进行操作。
     *
     * @param t 输入参数。
     */
    void accept(T t);
}
