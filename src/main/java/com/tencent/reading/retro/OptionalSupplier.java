package com.tencent.reading.retro;

/**
 * 代表提供一个结果类型的供应商。不需要保证返回一个新的或者不同的值。
 * 这是一个期望的功能性接口，其功能方法是 {@link #get()}。
 *
 * @param <T> 供应商返回的类型。
 */
public interface OptionalSupplier<T> {
    /**
     * 获得当前的结果。
     *
     * @return 一个被代表的结果。
     */
    T get();
}
