package com.tencent.reading.retro;

/**
 * Decides which items of a list are kept: accept returns true for each one that stays.
 */
public interface ListFilter<T> {

    boolean accept(T t);
}
