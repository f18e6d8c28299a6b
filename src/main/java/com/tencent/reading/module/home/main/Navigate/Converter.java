/*
 * A generic single-method contract that turns a value of type T into a value of type R.
 */
package com.tencent.reading.module.home.main.Navigate;

/**
 * 转换器接口。
 *
 */

public interface Converter<T, R> {
    R convert(T obj);
}
