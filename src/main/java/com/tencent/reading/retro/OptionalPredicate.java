package com.tencent.reading.retro;

/**
 * 参数的布尔函数表现。这是一个期望的功能性接口，其功能方法是 {@link #test(Object)}。
 *
 * T 输入函数的类型。
 */
public interface OptionalPredicate<T> {

    /**
     * 根据提供的参数来评估这个函数。
     *
     * @param t 该函数的输入参数。
     * @return 当输入符合断言时为 true，否则为 false。
     */
    boolean test(T t);
}
