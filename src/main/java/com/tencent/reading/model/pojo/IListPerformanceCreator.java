/*
 * Factory-style contract whose single create() method hands callers an untyped Object.
 */
package com.tencent.reading.model.pojo;

public interface IListPerformanceCreator {
    Object create();
}
