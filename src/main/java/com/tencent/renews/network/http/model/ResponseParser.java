/*
 * Converts response text into a T, and may throw any Exception.
 */
package com.tencent.renews.network.http.model;

/**
 * 将返回文本解析为对象
 */
public interface ResponseParser<T> {
    T parser(String responseText) throws Exception;
}
