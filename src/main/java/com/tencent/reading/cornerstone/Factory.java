/*
 * Single-method interface returning a T from create, as Loader.CREATOR does.
 */
package com.tencent.reading.cornerstone;

/** 用于创建一个实例
 */
public interface Factory<T> {
    T create();
}
