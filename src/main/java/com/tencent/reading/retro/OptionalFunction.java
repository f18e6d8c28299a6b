package com.tencent.reading.retro;

/*
 * 代表一个接受一个参数并且返回单个结果的函数。
 * 这是一个期望功能性的接口，其功能方法是 {@link #apply(Object)}。
 *
 * T 输入函数的类型。
 * K 返回函数的类型。
 */
public interface OptionalFunction<T, K> {

    /**
      *将此函数应用给定的参数。
      *
      * @param t 函数的输入参数。
      * @return 函数的结果。
      */
    K apply(T t);
}
